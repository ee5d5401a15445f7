package com.google.i18n.inkstone.eclipse.localization.internal;

import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;

/**
 * A class representing the tree of the localizable resources in a project.
 * <p>
 * At each tree node, it can be either a leaf node holding a localizable file, or a branch
 * node representing a folder containing localizable resources, with its children keyed by name.
 */
public class ResourceTree {
  /**
   * EMPTY is shared and has neither file nor members, so getMembers() returns null for it and
   * nothing may be added to it.
   */
  public static final ResourceTree EMPTY = new ResourceTree(null, null);

  // The file in a leaf node.
  private final IFile file;

  // Children of a branch node.
  private final SortedMap<String, ResourceTree> members;

  /**
   * The factories set at most one of file and members.
   */
  private ResourceTree(IFile file, SortedMap<String, ResourceTree> members) {
    this.file = file;
    this.members = members;
  }

  public static ResourceTree createBranchNode() {
    return new ResourceTree(null, new TreeMap<String, ResourceTree>());
  }

  public static ResourceTree createLeafNode(IFile file) {
    return new ResourceTree(file, null);
  }

  public IFile getFile() {
    return file;
  }

  public SortedMap<String, ResourceTree> getMembers() {
    return members;
  }

  public boolean isLeaf() {
    return file != null;
  }

  public boolean isBranch() {
    // A branch without children is not a branch but empty, so a new branch node stays empty until
    // a child is added.
    return members != null && !members.isEmpty();
  }

  public boolean isEmpty() {
    return !isLeaf() && !isBranch();
  }

  /**
   * Files are collected in name order at each level, because members is a TreeMap.
   */
  public void getAllFilesInTheTree(Collection<IFile> files) {
    if (isLeaf()) {
      files.add(getFile());
    } else if (isBranch()) {
      // traverse all the subnodes if not a leaf
      for (ResourceTree subTree : members.values()) {
        subTree.getAllFilesInTheTree(files);
      }
    }
  }
}
