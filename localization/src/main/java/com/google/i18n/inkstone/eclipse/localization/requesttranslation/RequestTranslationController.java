/*
 * Controller for the request-translation wizard. It gathers each related project's localizable
 * resources for the source locale and checks that the chosen files can go up together. It then
 * uploads them to the Translation Manager project in batches while holding an upload lock. The
 * gathering and upload steps assert that getSourceLocale is non-null. The list of uploaded paths
 * is kept for the success page.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.LocalizationController;
import com.google.i18n.inkstone.eclipse.localization.internal.ProjectInfo;
import com.google.i18n.inkstone.eclipse.localization.internal.ResourceTree;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This controller enables file uploading, but does not allow uploading files
 * from different projects that share the same root path.
 */
public class RequestTranslationController extends LocalizationController {
  private static final boolean DEBUG = false;
  /**
   * Null until uploadFiles runs; each call replaces it with a new list, even when it returns
   * early.
   */
  private List<IPath> uploadedFiles;

  /**
   * Maximum number of files uploaded in one batch.
   */
  private static final int BATCH_UPLOADING_COUNT = 30;

  public RequestTranslationController(SupportedProjects supportedProjects) {
    super(supportedProjects);
  }

  @Override
  public ActiveGtmProjects.ListOption getListOption() {
    return ActiveGtmProjects.ListOption.PREPARING_ONLY;
  }

  public String getSourceLocale() {
    // Null when no Translation Manager project is set, which makes the assertions below fail.
    return gtmProject == null ? null : gtmProject.getSourceLocale();
  }

  public FileSelectionDataSupplier getFileSelectionData() {
    Assert.isNotNull(getSourceLocale());
    FileSelectionDataSupplier supplier = new FileSelectionDataSupplier();
    Set<ProjectInfo> projects = getSupportedProjects().getAllRelativeProjects(
        getAppName());

    for (ProjectInfo projectInfo : projects) {
      ResourceTree resources =
          projectInfo.findLocalizableResources(getSourceLocale());
      // Projects with no localizable resources are left out of the supplier entirely.
      if (resources.isEmpty()) {
        continue;
      }
      supplier.addData(projectInfo.getProjectDisplayName(), resources,
          projectInfo.validateForUpload());
    }

    return supplier;
  }

  public boolean validateFilesToUpload(List<IFile> files) {
    // This control must not allow files that are from different projects with
    // the same revision.
    // Map from project version to project handle.
    Map<String, IProject> versionProj = Maps.newHashMap();

    // Each root path may appear with only one project. Example: two files of project A under root
    // R pass, but a further file of project B under R fails. Projects are compared by reference.
    for (IFile file : files) {
      SupportedProjects supportedProjects = getSupportedProjects();
      String rootPath = supportedProjects.getRootPathFromFile(file);
      IProject project = file.getProject();
      if (!versionProj.containsKey(rootPath)) {
        versionProj.put(rootPath, project);
      } else {
        if (versionProj.get(rootPath) != project) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Uploads files to GTM server.
   */
  public List<IPath> uploadFiles(List<IFile> files, IProgressMonitor monitor) {
    Assert.isNotNull(getSourceLocale());

    int fileSize = files.size();
    // Ceiling division: 65 files give 65 / 30 = 2, plus 1 for the remainder, so 3 batches of 30,
    // 30 and 5; zero files give zero batches.
    int count =
        fileSize / BATCH_UPLOADING_COUNT
            + (fileSize % BATCH_UPLOADING_COUNT == 0 ? 0 : 1);
    // One extra unit is reported at once, so the monitor moves before the first batch.
    monitor.beginTask("Uploading files to Translation Manager...", count + 1);
    monitor.worked(1);
    uploadedFiles = Lists.newArrayList();

    if (monitor.isCanceled()) {
      return uploadedFiles;
    }

    // The lock is taken only after the cancel check and released after the loop; if it cannot be
    // taken, nothing is uploaded.
    boolean success = gtmProject.setFileUploadingLock();
    if (!success) {
      return uploadedFiles;
    }

    for (int i = 0; i < count; i++) {
      SupportedProjects supportedProjects = getSupportedProjects();
      Map<IPath, IFile> pathToFile = Maps.newHashMap();
      // The last batch takes whatever remains, e.g. 65 - 2 * 30 = 5.
      for (int j = 0; j < Math.min(BATCH_UPLOADING_COUNT, fileSize - i * BATCH_UPLOADING_COUNT); j++) {
        IFile file = files.get(i * BATCH_UPLOADING_COUNT + j);
        IPath fullPath = supportedProjects.getFullPathWithAppNameVer(file);
        // Within a batch, files that map to the same full path overwrite each other.
        pathToFile.put(fullPath, file);
      }

      // Only the first batch passes true as the second argument; a null result adds nothing.
      List<IPath> uploaded = gtmProject.uploadFiles(pathToFile, i == 0);

      if (uploaded != null) {
        uploadedFiles.addAll(uploaded);
      }

      monitor.worked(1);
      // Cancelling stops before the next batch, but files already sent stay in the result and the
      // lock is still released.
      if (monitor.isCanceled()) {
        break;
      }
    }

    gtmProject.releaseFileUploadingLock();
    return uploadedFiles;
  }

  public List<IPath> getUploadedFiles() {
    return uploadedFiles;
  }

  public String getAppName() {
    return gtmProject.getAppName();
  }

  public boolean isResourceUploaded() {
    return gtmProject.isResourceUploaded();
  }
}
