package com.google.i18n.inkstone.eclipse.localization.internal.ui;

/**
 * A base wizard page class which will interact with GTM server
 * when change from this page to the next.
 * <p>
 * A boolean success indicates whether to allow the wizard to flip
 * to the success page.
 */
public abstract class InteractWithGTMPage extends PluginWizardPage {
  /**
   * Starts true, so the wizard advances after run() unless run() sets this to false.
   */
  protected boolean success = true;

  protected InteractWithGTMPage(String pageName) {
    super(pageName);
  }

  /** Run() is called when the wizard is going to the next page. */
  public abstract void run();

  public boolean canFlipToSuccessPage() {
    return success;
  }

  protected void updateButtons() {
    getContainer().updateButtons();
  }
}
