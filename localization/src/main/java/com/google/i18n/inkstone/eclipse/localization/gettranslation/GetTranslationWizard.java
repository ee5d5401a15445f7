/*
 * Connects the Get Translation controller to the shared plugin wizard and fills its selection,
 * status and success page slots, adding them in the order the wizard steps through them.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.PluginWizard;

/**
 * GetTranslation wizard.
 */
public class GetTranslationWizard extends PluginWizard {
  public GetTranslationWizard(GetTranslationController controller) {
    super(controller);
  }

  public void addPages() {
    selectionPage = new SelectionPageInGet("SelectionPage");
    addPage(selectionPage);
    interactPage = new StatusPage("StatusPage");
    addPage(interactPage);
    successPage = new SuccessPageInGet("SuccessPage");
    addPage(successPage);
  }

  /**
   * Narrows the generic controller so pages can reach the download-specific calls.
   */
  protected GetTranslationController getGetTranslationController() {
    return (GetTranslationController) getController();
  }
}
