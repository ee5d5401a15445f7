/*
 * Wizard dialog for downloading translations that relabels the next button as Download. On the
 * selection page it advances only after the chosen project mapping has been pushed to the
 * controller and accepted.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.PluginWizardDialog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Shell;

public class GetTranslationWizardDialog extends PluginWizardDialog {

  public GetTranslationWizardDialog(Shell parentShell, IWizard newWizard) {
    super(parentShell, newWizard);
    // Change the name for the next button.
    textForNextButton = "Download";
  }

  @Override
  protected void nextPressed() {
    IWizardPage currentPage = getCurrentPage();
    GetTranslationWizard wizard = (GetTranslationWizard) getWizard();
    if (currentPage == wizard.getSelectionPage()) {
      // A false result keeps the user on the selection page.
      if (((SelectionPageInGet) currentPage).setProjects()) {
        super.nextPressed();
      }
    } else {
      super.nextPressed();
    }
  }
}
