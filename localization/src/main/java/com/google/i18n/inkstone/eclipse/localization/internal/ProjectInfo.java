/*
 * Wraps an Eclipse project together with an IProjectInfoProvider and hands naming, version, build
 * and validation questions to that provider. findLocalizableResources walks the project's folders
 * recursively. At each step the provider decides which folders to enter and which files need
 * localizing for a locale, and the result is a ResourceTree with empty branches left out.
 * saveResource writes translated bytes into the project: it creates missing parent folders, skips
 * identical content and asks through a dialog before overwriting. Equality and hashing go by the
 * identity of the IProject handle.
 */
package com.google.i18n.inkstone.eclipse.localization.internal;

import com.google.common.annotations.VisibleForTesting;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Class representing a localization enabled android project
 *
 */
public class ProjectInfo {
  
  private final IProject project;
  private final IProjectInfoProvider provider;
  
  public ProjectInfo(IProject project, IProjectInfoProvider provider) {
    // Assert.isLegal throws IllegalArgumentException, so a ProjectInfo can only exist for a
    // project its provider supports.
    Assert.isLegal(provider.isSupported(project), "provider should support project");
    this.project = project;
    this.provider = provider;
  }
  
  public IProject getProject() {
    return project;
  }
  
  public String getAppName() {
    return provider.getProjectName(project);
  }
  
  public String getLocalName() {
    return project.getName();
  }
  
  // Returns the local project name followed by the project name with version in parentheses.
  public String getProjectDisplayName() {
    return String.format("%1$s (%2$s)", project.getName(), provider.getProjectNameWithVersion(project));
  }
  
  public boolean isMainProject() {
    return provider.isMainProject(getProject());
  }
  
  @VisibleForTesting
  List<IProject> findRelatedLibraries() {
    return provider.findRelatedLibraries(project);
  }

  /**
   * Compute resources that need to be localized.
   */
  public ResourceTree findLocalizableResources(String locale) {
    // The provider may map the requested locale to another one, and the walk then starts at the
    // project root.
    String localizableLocale = provider.findLocalizableLocale(locale);
    return findLocalizableMembers(project, localizableLocale);
  }
  
  private ResourceTree findLocalizableMembers(IContainer root, String locale) {
    IResource[] members;
    try {
      members = root.members();
    } catch (CoreException e) {
      // A container whose members cannot be read yields EMPTY, so its parent drops it like any
      // empty subtree.
      return ResourceTree.EMPTY;
    }
    
    ResourceTree result = ResourceTree.createBranchNode();
    for (IResource resource : members) {
      ResourceTree subTree = createResourceTree(resource, locale);
      // A branch with no members counts as empty, so a folder whose contents all filter out is
      // dropped from its parent as well.
      if (!subTree.isEmpty()) {
        result.getMembers().put(resource.getName(), subTree);
      }
    }
    return result;
  }
  
  private ResourceTree createResourceTree(IResource resource, String locale) {
    if (resource instanceof IFile) {
      if (provider.needLocalize((IFile) resource, locale)) {
        return ResourceTree.createLeafNode((IFile) resource);
      }
    } else if (resource instanceof IFolder) {
      // This folder check prunes the walk: files inside a rejected folder are never visited.
      if (provider.containsLocalizableResource((IFolder) resource, locale)) {
        return findLocalizableMembers((IContainer) resource, locale);
      }
    }
    return ResourceTree.EMPTY;
  }

  public IPath getFileRelativePath(IPath relativePath, String lang) {
    return provider.getFilePath(relativePath, lang);
  }

  public IPath getFileLocalPath(IPath path, String lang) {
    // The first segment is dropped and the rest is re-rooted under the project, e.g.
    // "x/res/values/strings.xml" becomes "MyProj/res/values/strings.xml" when lang is null;
    // otherwise the provider first maps the path for that language.
    IPath relativePath = path.removeFirstSegments(1);
    if (lang != null) {
      relativePath = getFileRelativePath(relativePath, lang);
    }
    return project.getFullPath().makeRelative().append(relativePath);
  }

  public boolean buildSuccess() {
    return provider.buildSuccess(getProject());
  }
  
  public boolean validateForUpload() {
    // Short-circuits, so libraries are only validated after a successful build.
    return buildSuccess() && provider.validateResources(getProject(), findRelatedLibraries());
  }

  /**
   * Returns whether the given translated bytes are saved.
   * <p>
   * If file already exists, ask users to decide if they want to override that file.
   */
  public boolean saveResource(IPath relativePath, byte[] content,
      BatchConfirmationDialog confirmationDialog) {
    IFile file = getProject().getFile(relativePath);
    // Only used to show the location in the prompt and in the error message.
    IPath fullPath = Path.fromPortableString(getProject().getName()).append(relativePath);
    try {
      InputStream source = new ByteArrayInputStream(content);
      if (!file.exists()) {
        // the file is not in the workspace, create it.
        createFolders(file);
        // Parents must exist before IFile.create, hence createFolders first.
        file.create(source, false, null);
        ResourceAttributes attributes = file.getResourceAttributes();
        if (attributes != null) {
          // Attributes can be null where the file system does not support them; in that case the
          // step is skipped.
          attributes.setExecutable(false);
          file.setResourceAttributes(attributes);
        }
        return true;
      } else {
        byte[] oldContent = ServiceUtil.getFileContentInBytes(file);
        // Identical bytes count as saved without a prompt; unreadable old content (null) falls
        // through to the prompt.
        if (oldContent != null && Arrays.equals(oldContent, content)) {
          return true;
        }
        boolean confirm = confirmationDialog.confirm(String.format(
            "A resource file already exists at: %1$s\n\n"
            + "Would you like to overwrite this with the translated file?\n\n"
            + "If you skip downloading, you can manually download the file in Developer Console.",
            fullPath.toOSString()));
        if (!confirm) {
          return false;
        }
        file.setContents(source, false, true, null);
        return true;
      }
    } catch (CoreException e) {
      // Any CoreException from folder creation, file creation, attribute update or overwrite ends
      // here and yields false.
      LocalizationPlugin.displayError("Operation failed. Please try again later.",
          "Could not create folder or file: " + fullPath.toOSString());
      return false;
    }
  }
  
  /**
   * Create the parent folders of the resource if it doesn't exist.
   */
  private void createFolders(IResource resource) throws CoreException {
    IContainer parent = resource.getParent();
    // Recursion creates the outermost missing folder first; it stops at the project itself or at
    // an existing folder.
    if (parent instanceof IFolder && !parent.exists()) {
      createFolders(parent);
      ((IFolder) parent).create(true, true, null);
    }
  }
  
  /**
   * Whether this object equals the given object.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ProjectInfo) {
      // Compares handle identity, so two distinct handle objects for the same project are not
      // equal.
      return ((ProjectInfo) obj).project == project;
    }
    return false;
  }

  /**
   * The identity hash of the IProject handle, to match equals.
   */
  @Override
  public int hashCode() {
    return System.identityHashCode(project);
  }

  public IResource findResource(IPath relativePath) {
    // Returns null when no resource exists at that path.
    return getProject().findMember(relativePath);
  }
}
