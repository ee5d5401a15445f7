package com.google.i18n.inkstone.eclipse.localization.extractstrings;

/**
 * Checked exception thrown when a string cannot be extracted.
 */
public class ExtractionException extends Exception {
  public ExtractionException(String message) {
    super(message);
  }

  public ExtractionException(String message, Throwable cause) {
    super(message, cause);
  }
}
