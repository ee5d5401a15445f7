/*
 * Holds one FileSelectionData per project name, sorted by name, and tracks whether every project
 * added so far passed validation; the controller fills it and FileListPage iterates it to build
 * the tree.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.internal.ResourceTree;

import java.util.Iterator;
import java.util.SortedMap;

/**
 * This is data container that is supplied from
 * RequestTranslationController to UI FileListPage.
 */
public class FileSelectionDataSupplier implements Iterable<FileSelectionDataSupplier.FileSelectionData> {

  public class FileSelectionData {
    private final String name;
    private final ResourceTree resources;
    private final boolean valid;

    public FileSelectionData(String name, ResourceTree resources, boolean valid) {
      this.name = name;
      this.resources = resources;
      this.valid = valid;
    }

    public String getName() {
      return name;
    }

    public ResourceTree getResourceTree() {
      return resources;
    }

    public boolean isValid() {
      return valid;
    }
  }

  /**
   * Keyed by name, so iteration follows the names' natural order and a repeated name replaces the
   * earlier entry.
   */
  private final SortedMap<String, FileSelectionData> dataMap = Maps.newTreeMap();
  /** Whether all added data is valid. */
  private boolean allValid = true;

  public FileSelectionDataSupplier() {
  }

  public void addData(String name, ResourceTree resources, boolean valid) {
    FileSelectionData data = new FileSelectionData(name, resources, valid);
    dataMap.put(name, data);
    // Once any entry is invalid this stays false, even if that entry is later replaced under the
    // same name.
    allValid = allValid && valid;
  }

  @Override
  public Iterator<FileSelectionData> iterator() {
    return dataMap.values().iterator();
  }

  public FileSelectionData get(String name) {
    return dataMap.get(name);
  }

  public boolean isAllValid() {
    return allValid;
  }
}
