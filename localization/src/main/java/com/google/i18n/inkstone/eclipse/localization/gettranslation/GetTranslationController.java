package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.i18n.inkstone.eclipse.localization.LocalizationController;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.ProjectInfo;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Controller for download translation.
 */
public class GetTranslationController extends LocalizationController {
  private static final boolean DEBUG = false;

  /**
   * Status codes returned by computeSourceDocStatus; they are only compared for equality, so the
   * values only need to be distinct.
   */
  private static final int UNCHANGED = 0;
  private static final int NO_LONGER_EXIST = 1;
  private static final int CONTENT_CHANGED = 2;

  /**
   * Map from first segment in rootPath to Projects.
   */
  private Map<String, ProjectInfo> rootPathToProj;

  public GetTranslationController(SupportedProjects supportedProjects) {
    super(supportedProjects);
  }

  @Override
  public ActiveGtmProjects.ListOption getListOption() {
    return ActiveGtmProjects.ListOption.DONE_PREPARING;
  }

  /**
   * Gets one translation file and pulls into files in workspace.
   *
   * @param lang language to pull in
   * @param path path of the file.
   *        The first segment is the unique root ancestor path segment,
   *        the second and the following ones are the relative path with respect to that ancestor.
   * @param content file content in bytes
   * @param confirmationDialog dialog for user to confirm to override
   *
   * @return if the pull action succeeded
   */
  private boolean pullInOneTranslation(String lang, IPath path, byte[] content,
      BatchConfirmationDialog confirmationDialog) {
    // The first segment is the root path key into rootPathToProj; the rest is the path inside the
    // mapped project.
    IPath relativePath = path.removeFirstSegments(1);
    if (!getSupportedProjects().isValidResValuePath(relativePath)) {
      return false;
    }

    // Find corresponding project
    ProjectInfo projectInfo = rootPathToProj.get(path.segment(0));

    // A root path can be absent or mapped to null when the user chose no project (-1); that file
    // is skipped and reports false.
    if (projectInfo == null) {
      return false;
    }

    // Null when the project has no target location for this language; the translation is dropped.
    IPath targetRelativePath = projectInfo.getFileRelativePath(path.removeFirstSegments(1), lang);
    if (targetRelativePath == null) {
      return false;
    }
    return projectInfo.saveResource(targetRelativePath, content, confirmationDialog);
  }

  /**
   * Check, notify and find what to download.
   *
   * @param sourceFiles the saved source files and their uploaded contents in bytes.
   * @return set of files to download
   */
  @VisibleForTesting
  Set<IPath> getFilesToDownload(Map<IPath, byte[]> sourceFiles) {
    Set<IPath> result = Sets.newHashSet();
    for (Map.Entry<IPath, byte[]> entry : sourceFiles.entrySet()) {
      IPath path = entry.getKey();
      byte[] content = entry.getValue();
      // Unchanged files are downloaded without a prompt.
      int status = computeSourceDocStatus(path, content);
      if (status == UNCHANGED) {
        result.add(path);
        continue;
      }
      // Status is NO_LONGER_EXIST or CONTENT_CHANGED. Ask for confirm.
      String message = status == NO_LONGER_EXIST ?
          getNotExistMessage(path) : getChangedMessage(path);
      // Not null here: an unmapped root path always yields UNCHANGED, so only mapped paths reach
      // this prompt.
      ProjectInfo projectInfo = rootPathToProj.get(path.segment(0));
      // Blocks until the user answers; each changed or missing file gets its own dialog.
      boolean confirm = UIUtils.getInstance().syncConfirmWithScrolledText(
          String.format("Get Translation for Project %1$s", projectInfo.getAppName()), message, null);
      if (confirm) {
        result.add(path);
      }
    }
    return result;
  }

  /**
   * Computes the file status of an uploaded source file, -- whether no longer exist or changed,
   * for later popup.
   *
   * @return one of UNCHANGED, NO_LONGER_EXIST and CONTENT_CHANGED.
   */
  private int computeSourceDocStatus(IPath srcFilePath, byte[] original) {
    ProjectInfo projectInfo = rootPathToProj.get(srcFilePath.segment(0));
    // Unmapped root paths count as unchanged so the user is not asked; pullInOneTranslation drops
    // them later.
    if (projectInfo == null) {
      return UNCHANGED;
    }
    IResource resDir = projectInfo.findResource(srcFilePath.removeFirstSegments(1));
    // A folder at the old location counts as missing, the same as no resource.
    if (resDir == null || !(resDir instanceof IFile)) {
      return NO_LONGER_EXIST;
    }
    byte[] current = ServiceUtil.getFileContentInBytes((IFile) resDir);
    // If the current content cannot be read (null), the file is reported as changed.
    if (current != null && Arrays.equals(original, current)) {
      return UNCHANGED;
    }
    return CONTENT_CHANGED;
  }

  /**
   * Gets the target file path.
   * Here the target file is the one in workspace corresponding to the file
   * that has been uploaded to GTM.
   *
   * @param path path in GTM, the first segment is the root path
   * @param locale translation language.
   *        Null to give the path of source file.
   */
  @VisibleForTesting
  IPath getTargetFilePath(IPath path, String locale) {
    ProjectInfo targetProj = rootPathToProj.get(path.segment(0));
    // Assertions run only with -ea; without them a null mapping throws NullPointerException on the
    // next line.
    assert targetProj != null;
    return targetProj.getFileLocalPath(path, locale);
  }

  private String getNotExistMessage(IPath path) {
    // A null locale gives the source file path, which is what the message names.
    IPath target = getTargetFilePath(path, null);
    return new StringBuilder()
        .append("File does not exist anymore: ").append(target.toOSString()).append("\n\n")
        .append("Click OK if you still want to get translation.")
        .toString();
  }

  private String getChangedMessage(IPath path) {
    IPath target = getTargetFilePath(path, null);
    return String.format(
        "It looks like the resource file %1$s you’ve uploaded for translation "
        + "has changed since you placed a translation order. Any edits made to this "
        + "file have not been translated. You will have to create a new project in "
        + "Developer Console to translate these changes.\n\n"
        + "Do you still wish to download the translated files?",
        target.toOSString());
  }

  /**
   * Saves a mapping pair relation of root path and Project name, app name.
   *
   * @param rootPath root path of a project from GTM.
   * @param projSel  chosen index in local project list with respect to the root path.
   */
  private void saveRootPathToProjMapping(String rootPath, int projSel) {
    String appName = ActiveGtmProjects.getAppNameFromRootPath(rootPath);
    // -1 means no project was chosen; the key is still stored with a null value so the root path
    // stays known.
    ProjectInfo p = projSel == Constants.INVALID_INDEX ? null
        : getSupportedProjects().getProjectByAppNameAndIndex(appName, projSel);
    rootPathToProj.put(rootPath, p);
  }

  /**
   * Checks if the project mapping choice is valid.
   * @return if it is valid.
   */
  @VisibleForTesting
  boolean areValidProjects() {
    // Should choose different project to download translation for different application.
    Set<ProjectInfo> uniqueProjs = new HashSet<ProjectInfo>();
    for (ProjectInfo proj : rootPathToProj.values()) {
      // Null entries are skipped, so any number of applications may be left unmapped; only
      // duplicate real projects are rejected.
      if (proj == null) {
        continue;
      }
      if (!uniqueProjs.add(proj)) {
        LocalizationPlugin.displayError(
            "Get translation",
            "You should not choose the same project to download translations from two different applications.");
        return false;
      }
    }
    // The build check runs only after uniqueness passes, so at most one error dialog is shown.
    for (ProjectInfo proj : uniqueProjs) {
      if (!proj.buildSuccess()) {
        LocalizationPlugin.displayError(
            "Plugin Launch for " + proj.getLocalName(),
            "Some of your projects contain errors. Please fix them to continue.");
        return false;
      }
    }
    return true;
  }

  /**
   * Sets project selections chosen by user to one project in GTM.
   *
   * @param rootPaths root paths of a project from GTM.
   * @param selections chosen index in local project list with respect to the root path.
   * @return if the selections are valid. Invalid when two applications select
   *         the same project or a selected project fails to build.
   */
  public boolean setProjects(List<String> rootPaths, List<Integer> selections) {
    // Created on first use and cleared on every call so mappings from an earlier selection never
    // linger.
    if (rootPathToProj == null) {
      rootPathToProj = new HashMap<String, ProjectInfo>();
    }
    rootPathToProj.clear();

    // rootPaths and selections are paired by index; selections must have at least as many entries.
    for (int i = 0; i < rootPaths.size(); i++) {
      saveRootPathToProjMapping(rootPaths.get(i), selections.get(i));
    }
    return areValidProjects();
  }

  /**
   * Returns a map from language to translation progress.
   */
  public Map<String, Long> getRequestProgresses() {
    return gtmProject.getRequestProgresses();
  }

  /**
   * Downloads the translations and changes the file contents in local workspace.
   *
   * @param locales  a list of languages to get
   * @param monitor  the download progress monitor
   * @param confirmationDialog dialog for user to confirm to override
   * @return a map from language to matched downloaded files.
   */
  public Map<String, List<String>> downloadFilesOnLang(List<String> locales,
      IProgressMonitor monitor, BatchConfirmationDialog confirmationDialog) {
    // Get some necessary information.
    Map<IPath, byte[]> sourceFiles = gtmProject.getSavedResourceFiles();
    Set<IPath> shouldDownload = getFilesToDownload(sourceFiles);
    // Returns null, not an empty map, when the user declined every file; callers must handle both.
    if (shouldDownload.isEmpty()) {
      return null;
    }

    // Prepare for progress monitor.
    int count = locales.size();
    // One unit for starting plus one per locale, e.g. 3 locales give 4 units.
    monitor.beginTask("Downloading translations...", count + 1);

    // Let the users know we have started the request.
    monitor.worked(1);

    // Sent requests and file operations according to different locales.
    Map<String, List<String>> retVal = new HashMap<String, List<String>>();
    for (String loc : locales) {
      // Cancel takes effect between locales; results gathered so far are still returned.
      if (monitor.isCanceled()) {
        break;
      }
      Map<String, byte[]> translations;
      // When every saved file is wanted, null asks for all translations; otherwise only the chosen
      // subset is requested.
      if (shouldDownload.size() == sourceFiles.size()) {
        translations = gtmProject.getAllTranslationsOnLang(loc, null);
      } else {
        translations = gtmProject.getAllTranslationsOnLang(loc, shouldDownload);
      }
      // A null result skips the locale but still advances the monitor.
      if (translations != null) {
        List<String> downloadedFiles = Lists.newArrayList();
        for (Map.Entry<String, byte[]> translation : translations.entrySet()) {
          boolean ret = pullInOneTranslation(
            loc,
            Path.fromPortableString(translation.getKey()),
            translation.getValue(),
            confirmationDialog);
          if (ret) {
            // The workspace path is recomputed with the language so the returned list shows where
            // files were written.
            IPath targetPath = getTargetFilePath(
                Path.fromPortableString(translation.getKey()), loc);
            downloadedFiles.add(targetPath.toOSString());
          }
        }
        // Locales with no successfully saved file are left out of the map.
        if (!downloadedFiles.isEmpty()) {
          retVal.put(loc, downloadedFiles);
        }
      }
      // Let the users know we have had one translation.
      monitor.worked(1);
    }
    return retVal;
  }

  public String getGtmProjId() {
    return gtmProject.getProjectId();
  }

  public List<String> getRootPaths(int gtmProjectIndex) {
    List<String> srcDocFullPaths = getActiveGtmProjects().getSrcDocFullPaths(gtmProjectIndex);
    return getSupportedProjects().getAppNameFromFullPath(srcDocFullPaths);
  }

  public void updateProjectProgress(int gtmProjectIndex) {
    getActiveGtmProjects().updateProjectProgress(gtmProjectIndex);
  }
}
