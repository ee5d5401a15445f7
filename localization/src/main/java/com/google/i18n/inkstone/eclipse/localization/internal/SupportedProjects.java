package com.google.i18n.inkstone.eclipse.localization.internal;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.packageview.PackageFragmentRootContainer;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ISelectionService;

/**
 * A map from appNames to a list of supported projects (main projects and
 * libraries).
 * 
 */
public class SupportedProjects {

  private final Map<String, List<ProjectInfo>> supportedProjects;
  private final IProjectInfoProvider provider;

  public SupportedProjects(IWorkspace workspace, IProjectInfoProvider provider) {
    this.provider = provider;
    // The map is a snapshot taken at construction; projects opened, closed or added later are not
    // reflected.
    supportedProjects = getSupportedProjects(workspace);
  }

  /**
   * Find all projects that we can localize. Group projects by appName.
   */
  private Map<String, List<ProjectInfo>> getSupportedProjects(
      IWorkspace workspace) {
    Map<String, List<ProjectInfo>> projects = Maps.newHashMap();
    IProject[] allProjects = workspace.getRoot().getProjects();
    for (IProject p : allProjects) {
      // Closed projects and projects the provider doesn't support are left out.
      if (p.isOpen() && provider.isSupported(p)) {
        ProjectInfo info = new ProjectInfo(p, provider);
        // Projects sharing an app name share one list, in the order the workspace returns them,
        // and that order defines the indices used below.
        String appName = info.getAppName();

        List<ProjectInfo> projs = projects.get(appName);
        if (projs == null) {
          projs = Lists.newArrayList();
          projects.put(appName, projs);
        }
        projs.add(info);
      }
    }
    return projects;
  }

  /**
   * Retrieve all appNames that we found supported projects in.
   * 
   * @return The App names.
   */
  public Set<String> getAppNames() {
    // This is the live key set of the internal map.
    return supportedProjects.keySet();
  }

  /**
   * Find the selected project/file in the current workbench page.
   */
  public static IProject getActiveProject() {
    IProject project = null;
    Object element = null;
    IJavaProject jProject = null;
    // Let's see if we can determine a project by the selection in the package
    // explorer.
    ISelectionService selectionService = UIUtils.getInstance()
        .getActiveWindow().getSelectionService();
    ISelection selection = selectionService.getSelection();
    if (selection instanceof IStructuredSelection) {
      element = ((IStructuredSelection) selection).getFirstElement();
      if (element instanceof IResource) {
        project = ((IResource) element).getProject();
      } else if (element instanceof PackageFragmentRootContainer) {
        jProject = ((PackageFragmentRootContainer) element).getJavaProject();
        project = jProject.getProject();
      } else if (element instanceof IJavaElement) {
        jProject = ((IJavaElement) element).getJavaProject();
        project = jProject.getProject();
      } else if (element instanceof IAdaptable) {
        IAdaptable adaptable = (IAdaptable) element;
        Object adapter = adaptable.getAdapter(IResource.class);
        if (adapter != null) {
          project = ((IResource) adapter).getProject();
        }
      }
    }
    // If still not found, try to find from active editor.
    if (project == null && selection instanceof ITextSelection) {
      IEditorPart sourcePart = UIUtils.getInstance().getActiveEditor();
      if (sourcePart == null) {
        // Without an active editor there is no project to find, so null is returned.
        return null;
      }
      IEditorInput editorInput = sourcePart.getEditorInput();
      if (editorInput instanceof IFileEditorInput) {
        IFile file = ((IFileEditorInput) editorInput).getFile();
        project = file.getProject();
      }
    }
    return project;
  }

  /**
   * Retrieve the appName of the currently active editor/resource in the Eclipse
   * workspace. This method returns null when no active project can be found or
   * if the active project is not supported.
   * 
   * @return The appName.
   */
  public String getActiveAppName() {
    IProject proj = getActiveProject();
    if (proj == null) {
      return null;
    }
    if (provider.isSupported(proj)) {
      return provider.getProjectName(proj);
    } else {
      return null;
    }
  }

  /**
   * Return whether the given projects have different version. It doesn't
   * consider version definition rules and only compares names.
   */
  public boolean inDifferentVersions(List<ProjectInfo> projs) {
    Set<String> versions = Sets.newHashSet();
    for (ProjectInfo proj : projs) {
      String version = provider.getAppVersion(proj.getProject());
      // Returns false at the first repeated version. It returns true when all versions are
      // distinct, including for an empty list.
      if (!versions.add(version)) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return the supported projects of the given appName, or null if there are none
   */
  public List<ProjectInfo> getProjectsByAppName(String appName) {
    return supportedProjects.get(appName);
  }

  /**
   * Get project info of the given project.
   */
  @VisibleForTesting
  ProjectInfo getProjectInfo(IProject project) {
    if (!provider.isSupported(project)) {
      return null;
    }
    String appName = provider.getProjectName(project);
    List<ProjectInfo> projs = supportedProjects.get(appName);
    if (projs == null) {
      return null;
    }
    for (ProjectInfo p : projs) {
      // Projects are matched by handle identity, not by name.
      if (p.getProject() == project) {
        return p;
      }
    }
    return null;
  }

  /**
   * Get project info from the project name and index.
   */
  public ProjectInfo getProjectByAppNameAndIndex(String appName, int index) {
    // appName must have supported projects and index must be within that list.
    return getProjectsByAppName(appName).get(index);
  }

  public String[] getProjLocalNames(String appName) {
    List<ProjectInfo> projs = getProjectsByAppName(appName);
    if (projs == null) {
      return null;
    }
    List<String> names = Lists.newArrayList();
    for (ProjectInfo proj : projs) {
      names.add(proj.getLocalName());
    }
    return names.toArray(new String[] {});
  }

  public IPath getFullPathWithAppNameVer(IFile file) {
    IPath relativePath = file.getProjectRelativePath();
    String rootPath = getRootPathFromFile(file);
    // The project-relative path is prefixed with the provider's name-with-version instead of the
    // local project name.
    return Path.fromPortableString(rootPath).append(relativePath);
  }

  public String getRootPathFromFile(IFile file) {
    IProject proj = file.getProject();
    return provider.getProjectNameWithVersion(proj);
  }

  public Map<String, Integer> compRootPathToProjIndex(List<String> rootPaths) {
    Map<ProjectInfo, String> projToRootPath = Maps.newHashMap();
    Map<String, Integer> rootPathToProjIndex = Maps.newHashMap();

    // First, find the exact match
    for (String rootPath : rootPaths) {
      // In this first pass, a root path takes the first project with the same app name and version
      // that no earlier root path has claimed. Each project is claimed at most once.
      String appName = ActiveGtmProjects.getAppNameFromRootPath(rootPath);
      String version = ActiveGtmProjects.getVersionFromRootPath(rootPath);
      List<ProjectInfo> projs = getProjectsByAppName(appName);
      if (projs == null) {
        // An unknown app name maps to index 0, and because it now has an entry the second pass
        // skips it.
        rootPathToProjIndex.put(rootPath, 0);
        continue;
      }
      int index = 0;
      for (ProjectInfo proj : projs) {
        if (provider.getAppVersion(proj.getProject()).equals(version)) {
          if (projToRootPath.get(proj) == null) {
            rootPathToProjIndex.put(rootPath, index);
            projToRootPath.put(proj, rootPath);
            break;
          }
        }
        index++;
      }
    }

    // Then, find the one with the same appName.
    for (String rootPath : rootPaths) {
      if (rootPathToProjIndex.get(rootPath) != null) {
        continue;
      }
      int index = 0;
      boolean found = false;
      String appName = ActiveGtmProjects.getAppNameFromRootPath(rootPath);
      List<ProjectInfo> projs = getProjectsByAppName(appName);
      // projs is non-null here, since root paths with unknown app names already got an entry in
      // the first pass.
      for (ProjectInfo proj : projs) {
        if (projToRootPath.get(proj) == null) {
          rootPathToProjIndex.put(rootPath, index);
          projToRootPath.put(proj, rootPath);
          found = true;
          break;
        }
        index++;
      }
      if (!found) {
        // No free project left; use the index past the last one.
        rootPathToProjIndex.put(rootPath, projs.size());
      }
    }
    return rootPathToProjIndex;
  }

  /**
   * Retrieve a list of App names from a list of Android Resource full path.
   */
  public List<String> getAppNameFromFullPath(List<String> fullPaths) {

    List<String> rootPaths = Lists.newArrayList();

    if (fullPaths == null) {
      return rootPaths;
    }

    List<String> messages = Lists.newArrayList();
    for (String srcDocFullPath : fullPaths) {
      IPath fullPath = Path.fromPortableString(srcDocFullPath);
      // The first segment is the root path; only the rest is checked by the provider.
      IPath relativePath = fullPath.removeFirstSegments(1);
      if (!provider.isValidResValuePath(relativePath)) {
        // Skip invalid paths
        messages.add(String.format("%s\n", srcDocFullPath));
        continue;
      }
      String rootPath = fullPath.segment(0);
      // Duplicates are dropped, and first-seen order is kept.
      if (!rootPaths.contains(rootPath)) {
        rootPaths.add(rootPath);
      }
    }
    // All skipped paths are reported together in one message after the loop.
    if (!messages.isEmpty()) {
      UIUtils
          .getInstance()
          .syncMessageStack(
              "Get translation",
              "It looks like you've uploaded the following files manually in "
              + "Play Developer Console. Please go to Play Developer Console "
              + "to download the files.", messages);
    }
    return rootPaths;
  }

  /**
   * Return all project which may need localization relative to that given app.
   * This involves project-lib and lib-lib relation.
   */
  public Set<ProjectInfo> getAllRelativeProjects(String appName) {
    List<ProjectInfo> mainProjects = getMainProjects(appName);
    // Libraries shared by several main projects appear once, because the map always hands out the
    // same ProjectInfo instance.
    Set<ProjectInfo> allProjs = Sets.newHashSet(mainProjects);
    for (ProjectInfo proj : mainProjects) {
      for (IProject lib : proj.findRelatedLibraries()) {
        // getProjectInfo gives null for a library that is unsupported or filed under a different
        // app name; such a library is left out.
        ProjectInfo libInfo = getProjectInfo(lib);
        if (libInfo != null) {
          allProjs.add(libInfo);
        }
      }
    }
    return allProjs;
  }

  public List<ProjectInfo> getMainProjects(String appName) {
    List<ProjectInfo> mainProjects = Lists.newArrayList();
    // appName must have supported projects; getMainAppNames only passes names already in the map.
    for (ProjectInfo proj : getProjectsByAppName(appName)) {
      if (proj.isMainProject()) {
        mainProjects.add(proj);
      }
    }
    return mainProjects;
  }

  public Set<String> getMainAppNames() {
    // A TreeSet returns the names sorted.
    Set<String> mainApps = Sets.newTreeSet();
    for (String name : getAppNames()) {
      if (!getMainProjects(name).isEmpty()) {
        mainApps.add(name);
      }
    }
    return mainApps;
  }

  public boolean isValidResValuePath(IPath relativePath) {
    return provider.isValidResValuePath(relativePath);
  }
}
