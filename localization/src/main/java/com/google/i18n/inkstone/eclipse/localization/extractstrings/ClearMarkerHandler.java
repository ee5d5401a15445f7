/*
 * Command handler that removes every extraction marker from the active project, or shows an error
 * dialog when there is none. It returns null in both cases, as AbstractHandler permits.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IProject;

/**
 * Handler to clear all string marker.
 */
public class ClearMarkerHandler extends AbstractHandler {
  public Object execute(ExecutionEvent event) {
    IProject project = SupportedProjects.getActiveProject();
    // A null project takes the error branch, which asks the user to select a project in an
    // explorer first.
    if (project != null) {
      ExtractStringController.getInstance().clearHardcodedStringMarkers(project);
    } else {
      LocalizationPlugin.displayError("Plugin Launch",
          "No Project is selected.\n\n" +
          "You need to select a project first. For example, by clicking the project or " +
          "items under the project in package (or project) explorer.");
    }
    return null;
  }
}
