package com.google.i18n.inkstone.eclipse.localization.extractstrings;

/**
 * Factory to create dialogs, etc, related with the UI.
 */
public interface IExtractViewFactory {

  /**
   * Returning false makes the controller skip extracting this string.
   */
  boolean selectString(StringPosition stringPosition);

  ExtractStringDialog createSingleExtractionDialog();

  ExtractStringDialog createBatchExtractionDialog();
}
