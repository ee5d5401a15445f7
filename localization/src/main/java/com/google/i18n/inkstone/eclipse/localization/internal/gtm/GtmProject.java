/*
 * Wraps one GTM project, copied from a GtminternalclientProject, and sends the upload, listing,
 * progress, lock and download requests for it through the shared adapter. Every request is keyed
 * by the project's database key. Each method catches the adapter's GtmExecutionException and
 * IOException itself, shows an error dialog titled with the project name, and signals failure by
 * returning null or false instead of rethrowing. The source document count captured at
 * construction drives the paging in getSavedResourceFiles. The lock methods only set or clear a
 * server flag, and nothing in this class ties them to uploadFiles.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.gtm;

import com.google.api.client.util.Lists;
import com.google.api.services.gtminternalclient.model.GtminternalclientErrorFileAndMsg;
import com.google.api.services.gtminternalclient.model.GtminternalclientProject;
import com.google.api.services.gtminternalclient.model.GtminternalclientRequestProgress;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocNameKeyMap;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocument;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocument;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Encapsulates all requests to and from GTM.
 */
public class GtmProject {

  // The maximum number of resource file to return for list files RPC.
  private static final int MAX_LIST_RESOURCE_FILES = 30;

  private static final boolean DEBUG = false;

  private final String projectName;
  private final String appName;
  private final String projectId;
  private final String projectDbkey;
  private final String sourceLocale;
  private final String status;
  private final int sourceDocCount;
  private final GtminternalclientAdapter internalClient;

  /**
   * All fields are copied once, so later server-side changes to status or documents are not seen
   * by this instance.
   */
  public GtmProject(GtminternalclientAdapter client, GtminternalclientProject proj) {
    this.internalClient = client;
    this.projectName = proj.getProjectName();
    this.appName = proj.getAppPackageName();
    this.projectId = proj.getToolId();
    this.projectDbkey = proj.getId();
    this.sourceLocale = proj.getSourceLanguage();
    this.status = proj.getStatus();

    List<String> srcDocFullPaths = proj.getSrcDocFullPaths();
    // A project with no source document paths counts as zero, which makes getSavedResourceFiles
    // send a single request for zero items.
    sourceDocCount = srcDocFullPaths == null ? 0 : srcDocFullPaths.size(); 
  }

  public String getProjectName() {
    return projectName;
  }

  public String getSourceLocale() {
    return sourceLocale;
  }

  @VisibleForTesting
  String getStatus() {
    return status;
  }

  @VisibleForTesting
  String getProjectDbkey() {
    return projectDbkey;
  }

  public String getProjectId() {
    return projectId;
  }

  public String getAppName() {
    return appName;
  }

  /**
   * If files have been uploaded to the GTM project (not necessarily
   * uploaded by the current user).
   */
  public boolean isResourceUploaded() {
    // Any status other than exactly "RESOURCE_NOT_UPLOADED" counts as uploaded.
    return !status.equals("RESOURCE_NOT_UPLOADED");
  }

  /**
   * Uploads files to GTM.
   * @param removeAllExistingDoc remove all existing docs at server if true
   * @return full paths of successfully uploaded files. Returns {@code null}
   *         to indicate error.
   */
  public List<IPath> uploadFiles(Map<IPath, IFile> pathToFile,
      boolean removeAllExistingDoc) {
    List<String> fullName = new ArrayList<String>();
    List<byte[]> content = new ArrayList<byte[]>();
    for (Map.Entry<IPath, IFile> entry : pathToFile.entrySet()) {
      // Files whose content comes back null are skipped silently, so they are neither sent nor
      // reported.
      byte[] fileContent = ServiceUtil.getFileContentInBytes(entry.getValue());
      if (fileContent != null) {
        // Names and contents are added together, so position i in both lists describes the same
        // file; the name sent is the portable form of the map key.
        fullName.add(entry.getKey().toPortableString());
        content.add(fileContent);
      }
    }

    try {
      GtminternalclientAdapter.UploadedFilesAndErrorFiles pair =
          internalClient.uploadSourceDocuments(
              getProjectDbkey(), fullName, content, removeAllExistingDoc);
      List<GtminternalclientSourceDocNameKeyMap> items = pair.getUploadedFiles();
      List<IPath> fullPaths = new ArrayList<IPath>();
      if (items != null) {
        for (GtminternalclientSourceDocNameKeyMap item : items) {
          // The server reports each stored file by relative directory and base name, and joining
          // the two rebuilds the full path returned to the caller.
          fullPaths.add(
              Path.fromPortableString(item.getRelativeDir())
              .append(item.getBaseName()));
        }
      }
      List<GtminternalclientErrorFileAndMsg> errors = pair.getFilesWithParsingError();
      if (errors != null) {
        List<String> messages = Lists.newArrayList();
        for (GtminternalclientErrorFileAndMsg err : errors) {
          messages.add(String.format(" %1$s\n%2$s\n\n", err.getFileFullPath(), err.getErrorMsg()));
        }
        // Parsing errors are shown but do not count as failure, so the files that did upload are
        // still returned.
        UIUtils.getInstance().syncMessageStack("Parsing Error",
            "The following files has parsing error:\n", messages);
      }
      return fullPaths;
    } catch (GtmExecutionException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Upload string resource file: \n\n" + e.getMessage());
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Could not upload string resource file. Please try again later.");
    }
    // Reached only after an error dialog; null tells failure apart from a successful upload that
    // returned no files.
    return null;
  }

  /**
   * Retrieves all the resource files that have been uploaded.
   */
  public Map<IPath, byte[]> getSavedResourceFiles() {
    Map<IPath, byte[]> uploadedFiles = Maps.newHashMap();
    try {
      int numResults = 0;
      // Page size is the document count capped at 30. For example, 70 documents are requested at
      // offsets 0, 30 and 60; numResults then reaches 90 and the loop ends.
      int count = sourceDocCount > MAX_LIST_RESOURCE_FILES ?
          MAX_LIST_RESOURCE_FILES : sourceDocCount;
      do {
        // Each call asks for count documents starting at offset numResults.
        List<GtminternalclientSourceDocument> items = internalClient.getSourceDocuments(
            getProjectDbkey(), numResults, count);
        for (GtminternalclientSourceDocument item : items) {
          String name = item.getBaseName();
          String dir = item.getRelativeDir();
          byte[] content = item.decodeFileContent();
          IPath filePath = Path.fromPortableString(dir).
              removeTrailingSeparator().append(name);
          // Keys are rebuilt from relative directory and base name, and a repeated path overwrites
          // the earlier entry.
          uploadedFiles.put(filePath, content);
        }
        numResults += count;
      } while (numResults < sourceDocCount);
    } catch (GtmExecutionException e) {
      // On error the map is still returned with the pages read before the failure, so an empty map
      // can mean either no documents or a failed first request.
      LocalizationPlugin.displayError(
          String.format("Get Translation for Project %1$s", getProjectName()),
          "List uploaded string resource files: \n\n" + e.getMessage());
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          String.format("Get Translation for Project %1$s", getProjectName()),
          "Could not list source document for project. Please try again later.");
    }
    return uploadedFiles;
  }

  /**
   * Retrieves the translation progresses for this project.
   * @return a map from locale to the status of the translation for that
   *         locale. Null indicates an error.
   */
  public Map<String, Long> getRequestProgresses() {
    try {
      List<GtminternalclientRequestProgress> reqStatuses =
          internalClient.getRequestProgresses(projectDbkey);
      Map<String, Long> progresses = new HashMap<String, Long>();
      for (GtminternalclientRequestProgress status : reqStatuses) {
        // The percentage is cut to a whole number with longValue, and a later entry for the same
        // target language replaces an earlier one.
        Long percent = new Long(status.getPercentage().longValue());
        progresses.put(status.getTargetLanguage(), percent);
      }
      return progresses;
    } catch (GtmExecutionException e) {
      LocalizationPlugin.displayError(
          String.format("Get Translation for Project %1$s", getProjectName()),
          "List request progresses: \n\n" + e.getMessage());
        // Null here signals failure, as opposed to an empty map, which means no requests were
        // found.
        return null;
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          String.format("Get Translation for Project %1$s", getProjectName()),
          "Could not list request progresses. Please try again later.");
      return null;
    }
  }

  /**
   * Set GTM file uploading lock.
   */
  public boolean setFileUploadingLock() {
    try {
      // Passing true sets the lock; releaseFileUploadingLock sends the same call with false.
      internalClient.setFileUploadingLock(projectDbkey, true);
      // True only means the call returned without an exception.
      return true;
    } catch (GtmExecutionException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Set file uploading lock: \n\n" + e.getMessage());
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Could not set file uploading lock. Please try again later.");
    }
    return false;
  }

  /**
   * Release GTM file uploading lock.
   */
  public boolean releaseFileUploadingLock() {
    try {
      // Same call as setFileUploadingLock with false, and errors are reported in the same way.
      internalClient.setFileUploadingLock(projectDbkey, false);
      return true;
    } catch (GtmExecutionException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Release file uploading lock: \n\n" + e.getMessage());
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          "Could not Release file uploading lock.");
    }
    return false;
  }

  /**
   * Retrieves all the documents available from GTM.
   *
   * @param loc is the lang code.
   * @param shouldDownload is the subset of files values to download, or null for all.
   *
   * @return the map from full name to file content.
   */
  public Map<String, byte[]> getAllTranslationsOnLang(String loc, Set<IPath> shouldDownload) {
    List<String> fileSet = null;
    // A null set leaves fileSet null, which asks for all files; an empty set instead sends an
    // empty list.
    if (shouldDownload != null) {
      fileSet = new ArrayList<String>();
      for (IPath path : shouldDownload) {
        fileSet.add(path.toPortableString());
      }
    }
    try {
      List<GtminternalclientTranslatedDocument> items =
          internalClient.getTranslatedDocumentsOnLang(
              projectDbkey, loc, fileSet);
      // An empty reply is reported the same way as an error, by returning null, but without a
      // dialog.
      if (items == null || items.isEmpty()) {
        return null;
      }
      Map<String, byte[]> nameToContent = new HashMap<String, byte[]>();
      for (GtminternalclientTranslatedDocument item : items) {
        // Keys are the server's full names as strings, not IPaths, and a duplicate name keeps the
        // last content.
        nameToContent.put(item.getFullName(), item.decodeFileContent());
      }
      return nameToContent;
    } catch (GtmExecutionException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          String.format("Get translations on language %s: ", loc) + "\n\n" + e.getMessage());
    } catch (IOException e) {
      LocalizationPlugin.displayError(
          "Request Translation for Project " + getProjectName(),
          String.format("Could not get translations on language %s. Please try again later.", loc));
    }
    // Reached only after an error dialog has been shown.
    return null;
  }
}
