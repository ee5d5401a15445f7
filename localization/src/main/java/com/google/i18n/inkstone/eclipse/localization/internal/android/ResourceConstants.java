package com.google.i18n.inkstone.eclipse.localization.internal.android;

/**
 * Resource constants used specifically for parsing resource files.
 */
class ResourceConstants {
  /**
   * Element and attribute names as they appear in Android resource XML files.
   */
  static final String ROOT_ELEMENT = "resources";
  static final String NAME_ATTR = "name";
  static final String STRING_ELEMENT = "string";
  static final String ITEM_TAG = "item";
  static final String STYLE_ELEMENT = "style";
}
