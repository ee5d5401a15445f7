/*
 * Command handler that runs batch extraction over every marked string in the active project. When
 * no project is active, it shows an error dialog asking the user to select one. It returns null
 * either way.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IProject;

/**
 * The only handler to extract hardcoded strings.
 */
public class ExtractStringsHandler extends AbstractHandler {

  public Object execute(ExecutionEvent event) {
    IProject project = SupportedProjects.getActiveProject();
    if (project != null) {
      // Works only from existing markers, so strings must have been marked first for anything to
      // be offered.
      ExtractStringController.getInstance().extractAllMarkedStrings(project);
    } else {
      LocalizationPlugin.displayError("Plugin Launch",
          "No Project is selected.\n\n" +
          "You need to select a project first. For example, by clicking the project or " +
          "items under the project in package (or project) explorer.");
    }
    return null;
  }
}
