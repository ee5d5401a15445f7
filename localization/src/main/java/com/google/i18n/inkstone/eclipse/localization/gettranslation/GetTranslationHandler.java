/*
 * Entry point of the Get Translation command. It finds the plugin's supported projects, builds a
 * controller over them, and opens the download wizard on the active shell only if the controller
 * initializes. It returns null either way.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Display;

/**
 * GetTranslationHandler creates the UI for Get Translation function.
 */
public class GetTranslationHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    SupportedProjects projects = LocalizationPlugin.getDefault().findSupportedProjects();
    GetTranslationController controller = new GetTranslationController(projects);
    // A failed initialize ends the command without showing any wizard UI.
    if (!controller.initialize()) {
      return null;
    }
    GetTranslationWizardDialog dialog = new GetTranslationWizardDialog(
        Display.getDefault().getActiveShell(), new GetTranslationWizard(controller));
    dialog.open();
    return null;
  }
}
