/*
 * Command handler that replaces the active project's extraction markers with fresh ones, one per
 * hardcoded string found. When no project is active, it shows an error dialog instead. It returns
 * null either way.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IProject;

/**
 * The only handler for marking hardcoded strings.
 */
public class MarkHardcodedStringsHandler extends AbstractHandler {
  public Object execute(ExecutionEvent event) {
    IProject project = SupportedProjects.getActiveProject();
    if (project != null) {
      // Runs on the calling thread, so the whole project scan finishes before the command returns.
      ExtractStringController.getInstance().markHardcodedStrings(project);
    } else {
      LocalizationPlugin.displayError("Plugin Launch",
          "No Project is selected.\n\n" +
          "You need to select a project first. For example, by clicking the project or " +
          "items under the project in package (or project) explorer.");
    }
    return null;
  }
}
