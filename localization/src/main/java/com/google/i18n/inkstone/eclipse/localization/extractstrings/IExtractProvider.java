/*
 * Contract a file-type module implements so the extraction service can find, name and extract
 * hardcoded strings in the files it accepts.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Provider interface for extracting strings.
 */
public interface IExtractProvider {

  Boolean isSupportedFile(IFile file);

  List<StringPosition> findHardcodedStrings(IFile file);

  void extract(StringPosition hardcodedString, String resourceId) throws ExtractionException;

  String generateStringId(StringPosition hardcodedString);
}
