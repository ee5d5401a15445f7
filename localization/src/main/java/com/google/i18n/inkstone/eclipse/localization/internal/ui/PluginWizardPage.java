package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.LocalizationController;

import org.eclipse.jface.wizard.WizardPage;

/**
 * A base Wizard page class with a description "Powered by Android Developer
 * Tools and Google Translation Manager."
 */
public abstract class PluginWizardPage extends WizardPage {
  protected PluginWizardPage(String pageName) {
    super(pageName);
    setDescription("Powered by Android Developer Tools and Google Translation Manager.");
  }

  protected LocalizationController getController() {
    // Valid only once the page belongs to a PluginWizard; the cast fails for any other wizard.
    return ((PluginWizard) getWizard()).getController();
  }
}
