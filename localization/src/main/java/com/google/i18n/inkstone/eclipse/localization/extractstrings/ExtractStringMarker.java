/*
 * Static helpers that store a StringPosition as a workspace marker of the plugin's own type and
 * read it back. The marker carries severity, message, location and character range as standard
 * attributes. It stores the string text and string type under custom keys, so getStringPosition
 * can rebuild the position later. Failures to create, delete or update a marker are logged and
 * shown in an error dialog. A failed search yields an empty array instead.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Utility for string marker.
 */
public class ExtractStringMarker {
  public static final String MARKER_ID =
      "com.google.i18n.inkstone.eclipse.extractstring.marker";
  // For StringPosition.
  private static final String TEXT_ATTRIBUTE = "text";
  /**
   * create writes both custom keys, update rewrites only the text, and getStringPosition reads
   * both back.
   */
  private static final String STRING_TYPE_ATTRIBUTE = "stringType";

  /**
   * Create a string marker.
   */
  public static IMarker create(StringPosition string) {
    try {
      // Any CoreException from these steps is logged and shown, and the method returns null.
      IMarker marker = string.getFile().createMarker(MARKER_ID);
      marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
      marker.setAttribute(IMarker.MESSAGE, string.getMessage());
      marker.setAttribute(IMarker.LOCATION, string.getFile().getName());
      marker.setAttribute(IMarker.CHAR_START, string.getCharStart());
      marker.setAttribute(IMarker.CHAR_END, string.getCharEnd());
      marker.setAttribute(TEXT_ATTRIBUTE, string.getText());
      marker.setAttribute(STRING_TYPE_ATTRIBUTE, string.getStringType());
      return marker;
    } catch (CoreException e) {
      logAndOpenError("Mark string failed.", e);
    }
    return null;
  }

  /**
   * Rebuilds a StringPosition from the marker's attributes. Missing attributes fall back to empty
   * text, offsets 0 and string type IS_HARDCODED. The resource is cast to IFile, so the marker must
   * sit on a file.
   */
  public static StringPosition getStringPosition(IMarker marker) {
    IFile file = (IFile) marker.getResource();
    String text = marker.getAttribute(TEXT_ATTRIBUTE, "");
    int charStart = marker.getAttribute(IMarker.CHAR_START, 0);
    int charEnd = marker.getAttribute(IMarker.CHAR_END, 0);
    int stringType = marker.getAttribute(STRING_TYPE_ATTRIBUTE, StringPosition.IS_HARDCODED);
    return new StringPosition(file, text, charStart, charEnd, stringType);
  }

  public static IMarker[] findAll(IResource resource) {
    try {
      // The true flag includes subtypes of the marker type, and DEPTH_INFINITE searches the
      // resource and all its descendants.
      return resource.findMarkers(MARKER_ID, true, IResource.DEPTH_INFINITE);
    } catch (CoreException e) {
      // Assume there are no problems.
    }
    return new IMarker[0];
  }

  public static void delete(IMarker marker) {
    try {
      // The exists check skips markers that are already gone. The type check leaves markers of any
      // other type untouched even when one is passed in.
      if (marker.exists() &&
          marker.getType().equals(ExtractStringMarker.MARKER_ID)) {
        marker.delete();
      }
    } catch (CoreException e) {
      logAndOpenError("Delete string marker failed", e);
    }
  }

  public static void update(IMarker marker, int charStart, int charEnd, String text) {
    try {
      // Keeps the marker in step with edited text: the message is rebuilt from the new text, while
      // the stored string type stays as it was.
      marker.setAttribute(TEXT_ATTRIBUTE, text);
      marker.setAttribute(IMarker.CHAR_START, charStart);
      marker.setAttribute(IMarker.CHAR_END, charEnd);
      marker.setAttribute(IMarker.MESSAGE, StringPosition.getMessage(text));
    } catch (CoreException e) {
      logAndOpenError("Update string marker failed", e);
    }
  }

  private static void logAndOpenError(String message, Throwable exception) {
    PluginLog.logError(exception, message);
    // The caller's message becomes the dialog title and the exception message its body.
    LocalizationPlugin.displayError(message, exception.getMessage());
  }
}
