/*
 * Gives a batch confirmation dialog overwrite wording for translation files: Overwrite and
 * Overwrite all for the yes buttons, the standard JFace skip label for no, and Skip all for no to
 * all.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import org.eclipse.jface.dialogs.IDialogConstants;

/**
 * ConfirmationDialog to show that the translation files will be overridden.
 */
public class OverrideConfirmationDialog extends BatchConfirmationDialog {

  public OverrideConfirmationDialog(UIUtils uiUtils, String dialogTitle) {
    super(uiUtils, dialogTitle);
  }

  @Override
  protected String getYesLabel() {
    return "Overwrite";
  }

  @Override
  protected String getNoLabel() {
    return IDialogConstants.SKIP_LABEL;
  }

  @Override
  protected String getYesToAllLabel() {
    return "Overwrite all";
  }

  @Override
  protected String getNoToAllLabel() {
    return "Skip all";
  }
}
