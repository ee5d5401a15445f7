/*
 * Process-wide singleton that connects hardcoded-string markers to the extraction service and the
 * UI. initialize, called at plugin start, builds the instance, registers the providers with its
 * service and stores the view factory; until then getInstance returns null. Marking clears old
 * markers and creates one per hardcoded string found. Extraction rebuilds a StringPosition from a
 * marker, checks it, selects it in an editor and asks the user. On success it runs the provider's
 * extraction and deletes the marker.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;

/**
 * Extract String controller.
 */
public class ExtractStringController {

  private static ExtractStringController instance;
  private final ExtractStringService service;
  /**
   * Not final because initialize sets it after construction; every extraction path reads it.
   */
  private IExtractViewFactory factory;

  private ExtractStringController() {
    this.service = new ExtractStringService();
  }

  public static void initialize(Iterable<IExtractProvider> providers,
      IExtractViewFactory factory) {
    // Each call replaces the previous instance, so providers registered on the old one are no
    // longer used.
    instance = new ExtractStringController();
    instance.registerProviders(providers);
    instance.factory = factory;
  }

  public static ExtractStringController getInstance() {
    return instance;
  }

  /**
   * Mark hardcoded strings.
   */
  public void markHardcodedStrings(IProject project) {
    // Clearing first keeps markers from doubling up when marking runs again on the same project.
    clearHardcodedStringMarkers(project);
    for (StringPosition hardcodedString : service.findHardcodedStrings(project)) {
      ExtractStringMarker.create(hardcodedString);
    }
  }

  /**
   * Clear all hardcoded string markers.
   */
  public void clearHardcodedStringMarkers(IProject project) {
    for (IMarker marker : ExtractStringMarker.findAll(project)) {
      ExtractStringMarker.delete(marker);
    }
  }

  /**
   * Extract all marked strings within the project.
   */
  public void extractAllMarkedStrings(IProject project) {
    // One dialog serves every marker, so a Stop answer, kept in its return code, ends the loop
    // before the next marker. A Skip answer only passes over the current marker.
    ExtractStringDialog dialog = factory.createBatchExtractionDialog();
    for (IMarker marker : ExtractStringMarker.findAll(project)) {
      if (dialog.isStopped()) {
        break;
      }
      extractWithDialog(marker, dialog);
    }
  }

  public boolean canExtractMarkedString(IMarker marker) {
    StringPosition hardcodedString = ExtractStringMarker.getStringPosition(marker);
    return service.canExtract(hardcodedString);
  }

  /**
   * Extract a marked string.
   */
  public void extractMarkedString(IMarker marker) {
    ExtractStringDialog dialog = factory.createSingleExtractionDialog();
    extractWithDialog(marker, dialog);
  }

  private void extractWithDialog(IMarker marker, ExtractStringDialog dialog) {
    StringPosition hardcodedString = ExtractStringMarker.getStringPosition(marker);
    // Each check below logs at info level and returns, leaving the marker in place for a later
    // attempt.
    if (!service.canExtract(hardcodedString)) {
      PluginLog.logInfo("The string '%1$s' cannot be extracted.", hardcodedString.getText());
      return;
    }

    // Select the string in editor.
    if (!factory.selectString(hardcodedString)) {
      PluginLog.logInfo("The string '%1$s' cannot be selected.", hardcodedString.getText());
      return;
    }

    // Generate string id.
    String id = service.generateStringId(hardcodedString);
    // The id cannot be null here, because the canExtract check above already required a provider
    // for the file.
    if (!dialog.confirmExtraction(hardcodedString.getText(), id)) {
      PluginLog.logInfo("User say no to extract string '%1$s'.", hardcodedString.getText());
      return;
    }

    try {
      // The marker is deleted only when extract returns normally. On ExtractionException the
      // marker stays and the error is logged.
      service.extract(hardcodedString, id);
      ExtractStringMarker.delete(marker);
    } catch (ExtractionException e) {
      PluginLog.logError(e);
    }
  }

  private void registerProviders(Iterable<IExtractProvider> providers) {
    for (IExtractProvider provider : providers) {
      service.registerProvider(provider);
    }
  }
}
