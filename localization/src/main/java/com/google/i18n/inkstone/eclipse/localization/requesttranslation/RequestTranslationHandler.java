/*
 * Runs the Request Translation command. It builds a controller from the plugin's supported
 * projects and, only if the controller initializes, opens the wizard dialog on the active shell.
 * It returns null in both cases.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Handler for 'Request Translation' command.
 */
public class RequestTranslationHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    SupportedProjects supportedProjects =
        LocalizationPlugin.getDefault().findSupportedProjects();

    RequestTranslationController controller =
        new RequestTranslationController(supportedProjects);
    if (!controller.initialize()) {
      return null;
    }

    RequestTranslationWizardDialog dialog =
        new RequestTranslationWizardDialog(Display.getDefault().getActiveShell(),
            new RequestTranslationWizard(controller));
    dialog.open();

    return null;
  }
}
