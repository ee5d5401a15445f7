/*
 * Wizard dialog for this flow; its only change to the base dialog is setting the next-button text
 * to Upload.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.PluginWizardDialog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

/**
 * The wizard dialog for RequestTranslation flow.
 */
public class RequestTranslationWizardDialog extends PluginWizardDialog {

  public RequestTranslationWizardDialog(Shell parentShell, IWizard newWizard) {
    super(parentShell, newWizard);

    textForNextButton = "Upload";
  }
}
