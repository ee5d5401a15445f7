/*
 * Keeps an extraction marker's range and text in step with editor changes. It reads the text
 * covered by the tracked position and writes both back into the marker.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.ui.texteditor.IMarkerUpdater;

/**
 * Updates the string marker when the string changes.
 */
public class ExtractStringMarkerUpdater implements IMarkerUpdater {

  public String getMarkerType() {
    return ExtractStringMarker.MARKER_ID;
  }

  public String[] getAttribute() {
    return null;
  }

  public boolean updateMarker(IMarker marker, IDocument document, Position position) {
    try {
      // Clamps the range into the document. For example, offset -2 and length 10 in a 5-character
      // document give start 0 and end 5. Offset 7 and length 3 give end 5, and start is then
      // pulled back to 5, leaving an empty text.
      int start = position.getOffset();
      if (start < 0) {
        start = 0;
      }

      int end = position.getOffset() + position.getLength();
      if (end > document.getLength()) {
        end = document.getLength();
      }

      if (start > end) {
        start = end;
      }

      String text = document.get(start, end - start);

      ExtractStringMarker.update(marker, start, end, text);
      return true;
    } catch (BadLocationException e) {
      // By the IMarkerUpdater contract, returning false asks the editor framework to delete the
      // marker.
      return false;
    }
  }
}
