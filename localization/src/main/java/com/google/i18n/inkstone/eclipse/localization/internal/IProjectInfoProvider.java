/*
 * Contract for answering questions about Eclipse projects: identity (name, version), structure
 * (main project, related libraries), checks (build, resources), and locale-specific resource paths
 * and files. Implementations decide which projects they support through isSupported.
 */
package com.google.i18n.inkstone.eclipse.localization.internal;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * This interface provides project information for Android project and library project.
 */
public interface IProjectInfoProvider {
  public boolean isSupported(IProject project);
  
  public String getProjectName(IProject project);
  
  public String getProjectNameWithVersion(IProject project);
  
  public String getAppVersion(IProject project);
  
  public boolean isMainProject(IProject project);
  
  public List<IProject> findRelatedLibraries(IProject project); 
  
  public boolean buildSuccess(IProject project);
  
  /**
   * Takes a root project together with its related projects, so a check can cover a project and
   * its libraries in one call.
   */
  public boolean validateResources(IProject rootProject, List<IProject> relatedProjects);
  
  public IPath getFilePath(IPath root, String locale);
  
  public boolean needLocalize(IFile file, String locale);
  
  public boolean containsLocalizableResource(IFolder folder, String locale);
  
  public String findLocalizableLocale(String target);
  
  public boolean isValidResValuePath(IPath path);
}
