/*
 * Finds hardcoded android:text attribute values in XML files with a regular expression, and hands
 * extraction and ID generation to AndroidStringExtraction.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings.android;

import com.google.common.collect.Lists;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractionException;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.IExtractProvider;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.StringPosition;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;

class LayoutExtractProvider implements IExtractProvider {
  /**
   * Matches android:text="value" with optional whitespace around the equals sign; values starting
   * with @ are skipped, and a value must be non-empty without quotes, so android:text="Hello"
   * yields Hello.
   */
  private static final Pattern hardcodedStringPattern = Pattern.compile(
      "android:text\\s*=\\s*\"(?!@)([^\"]+)\"", Pattern.DOTALL);

  @Override
  public Boolean isSupportedFile(IFile file) {
    // Any XML file qualifies, whatever its case, not only layout files.
    return file.getName().toLowerCase().endsWith(".xml");
  }

  @Override
  public List<StringPosition> findHardcodedStrings(IFile file) {
    String content = ServiceUtil.getFileContent(file);
    Matcher matcher = hardcodedStringPattern.matcher(content);
    List<StringPosition> matchedPosition = Lists.newArrayList();
    while (matcher.find()) {      
      // Group 1 spans the value inside the quotes, so the range excludes them; every match is
      // marked both hardcoded and extractable.
      matchedPosition.add(
          new StringPosition(file, matcher.group(1), matcher.start(1),
              matcher.end(1),
              StringPosition.IS_HARDCODED | StringPosition.CAN_BE_EXTRACTED));
    }
    return matchedPosition;
  }

  @Override
  public void extract(StringPosition hardcodedString, String id)
      throws ExtractionException {
    AndroidStringExtraction.extract(hardcodedString, id);
  }

  @Override
  public String generateStringId(StringPosition hardcodedString) {
    return AndroidStringExtraction.generateStringId(hardcodedString);
  }
}
