/*
 * Records one string found in a file: its text, its character range, and a bitmask saying whether
 * it is reported as hardcoded and whether it can be extracted. The two boolean tests read the
 * flags back, and getMessage builds the warning text for a string.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import org.eclipse.core.resources.IFile;

public class StringPosition {
  public static final int IS_HARDCODED = 1;
  public static final int CAN_BE_EXTRACTED = 2;
  private static final int STRING_TYPE_MASK = IS_HARDCODED | CAN_BE_EXTRACTED;

  private static final String MESSAGE_FOUND_HARDCODED_STRING =
      "Hardcoded string \"%s\", should use string resource.";

  private final IFile file;
  private final String text;
  private final int charStart;
  /**
   * In both shown producers the end offset is exclusive: it is start plus length, or a regex match
   * end.
   */
  private final int charEnd;
  private final int stringType;

  public StringPosition(IFile file, String text, int charStart, int charEnd, int stringType) {
    this.file = file;
    this.text = text;
    this.charStart = charStart;
    this.charEnd = charEnd;
    // Bits other than the two flags are dropped, so a type of 7 is stored as 3.
    this.stringType = stringType & STRING_TYPE_MASK;
  }

  public IFile getFile() {
    return file;
  }

  public String getText() {
    return text;
  }

  public int getCharStart() {
    return charStart;
  }

  public int getCharEnd() {
    return charEnd;
  }

  public int getStringType() {
    return stringType;
  }

  public boolean isHardcoded() {
    return (stringType & StringPosition.IS_HARDCODED) != 0;
  }

  public boolean canBeExtracted() {
    return (stringType & StringPosition.CAN_BE_EXTRACTED) != 0;
  }

  public static String getMessage(String text) {
    return String.format(MESSAGE_FOUND_HARDCODED_STRING, text);
  }

  public String getMessage() {
    return getMessage(getText());
  }
}
