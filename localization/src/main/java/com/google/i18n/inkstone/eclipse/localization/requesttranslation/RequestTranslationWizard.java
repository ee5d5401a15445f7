/*
 * Wizard with three pages in fixed order: project selection, file selection and upload, then the
 * upload summary. All three share the RequestTranslationController passed to the constructor.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.PluginWizard;

/**
 * Request Translation Wizard that is brought up when managing translation
 * requested for an app.
 */
public class RequestTranslationWizard extends PluginWizard {

  public RequestTranslationWizard(RequestTranslationController controller) {
    super(controller);
  }

  @Override
  public void addPages() {
    selectionPage = new SelectionPageInRequest("SelectionPage");
    addPage(selectionPage);
    interactPage = new FileListPage("FileListPage");
    addPage(interactPage);
    successPage = new SuccessPageInRequest("SuccessPage");
    addPage(successPage);
  }

  /**
   * Pages call this to reach the request-translation methods of the controller given to the
   * constructor.
   */
  protected RequestTranslationController getRequestTranslationController() {
    return (RequestTranslationController) getController();
  }
}
