package com.google.i18n.inkstone.eclipse.localization.internal.gtm;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.client.util.Base64;
import com.google.api.services.gtminternalclient.Gtminternalclient;
import com.google.api.services.gtminternalclient.model.GtminternalclientErrorFileAndMsg;
import com.google.api.services.gtminternalclient.model.GtminternalclientProject;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectOnPackagesListRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectSetOptionsRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectSetOptionsResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientRequestProgress;
import com.google.api.services.gtminternalclient.model.GtminternalclientRequestProgressListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocNameContentMap;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocNameKeyMap;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocument;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocument;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocumentListRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocumentListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientUpdateProjectProgressRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientUpdateProjectProgressResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientUserGetResponse;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.oauth2.OAuth2Native;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Google Translation Manager client adaptor.
 */
public class GtminternalclientAdapter {
  /**
   * Shared by every adapter instance.
   */
  private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
  private static final JsonFactory JSON_FACTORY = new JacksonFactory();

  /**
   * Null until connect() succeeds. Every remote call below dereferences it, so connect() must run
   * first.
   */
  private Gtminternalclient client;
  /**
   * Null until the registration check in connect() gets a response from the server.
   */
  private String email;

  /**
   * Container class of uploaded files and error files
   * {@code getUploadedFiles} - get success uploaded files, note that not all successfully uploaded
   *     files are also succeeded parsed.
   * {@code getFilesWithParsingError} - get files with error
   */
  public static class UploadedFilesAndErrorFiles {
    private final List<GtminternalclientSourceDocNameKeyMap> uploadedFiles;
    private final List<GtminternalclientErrorFileAndMsg> filesWithParsingError;

    /**
     * Constructor
     *
     * @param uploadedFiles object to store files successfully uploaded
     * @param errorFiles object to store files with error
     */
    public UploadedFilesAndErrorFiles(
        List<GtminternalclientSourceDocNameKeyMap> uploadedFiles,
        List<GtminternalclientErrorFileAndMsg> errorFiles) {
      // The lists are stored exactly as the server response returned them.
      this.uploadedFiles = uploadedFiles;
      this.filesWithParsingError = errorFiles;
    }

    /**
     * Get list of successfully uploaded files
     *
     * @return list of successfully uploaded files
     */
    public List<GtminternalclientSourceDocNameKeyMap> getUploadedFiles() {
      return uploadedFiles;
    }

    /**
     * Get list of filed with error
     *
     * @return list of filed with error
     */
    public List<GtminternalclientErrorFileAndMsg> getFilesWithParsingError() {
      return filesWithParsingError;
    }
  }

  public String getCurrentUserEmail() {
    return email;
  }

  /**
   * Get the current GTM server
   */
  private static String getGTMServer() {
    String root = "https://www.googleapis.com/";
    String[] segments = root.split("/");
    String oauthServer = segments[2];
    if (oauthServer.equals("www.googleapis.com")
        || oauthServer.equals("gtmapp.appsot.com")) {
      return "https://translate.google.com/manager";
    } else {
      if (oauthServer.contains("staging")) {
        return "https://gtmapp-staging.appspot.com";
      } else {
        return "https://gtmapp-xji.appspot.com";
      }
    }
  }

  /**
   * Get the project info page
   * @param projDbkey id of the project
   */
  public static String getGTMProjectInfoPage(String projDbkey) {
    // The project id is inserted as given, without URL encoding. For an id "abc" the result is the
    // server URL followed by "#navigate-to-details-page&cat-tool=GTTA&project-id=abc".
    return String.format(
        "%s#navigate-to-details-page&cat-tool=GTTA&project-id=%s", getGTMServer(), projDbkey);
  }

  /**
   * connect to GTM
   */
  public boolean connect() throws IOException {
    final Credential credential = authorize();
    client = new Gtminternalclient.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential)
        .setHttpRequestInitializer(new HttpRequestInitializer() {
          public void initialize(HttpRequest httpRequest) throws IOException {
            // set timeout, and OAuth token
            try {
              // This attaches the OAuth access token to every request. A failure is logged here
              // and rethrown so the request is never sent without it.
              credential.initialize(httpRequest);
            } catch (IOException e) {
              PluginLog.logError(e);
              throw e;
            }
            // The 60000 ms read timeout means a request waiting 60 seconds without a response
            // fails with an IOException.
            httpRequest.setReadTimeout(60000);
          }
        })
        .setApplicationName("ADT Translation Manager plugin")
        .build();

    if (client == null) {
      throw new IOException("Could not create GTM internal client");
    }
    // A registration check that fails or says "not registered" makes this return false after an
    // error dialog. Only authorization or client creation failures throw.
    return registeredToGTM();
  }

  /**
   * Upload source documents to GTM
   *
   * @param projectDbkey
   *          RPC id of the project
   * @param fullName
   *          list of full names of the source documents
   * @param content
   *          list of the source document in bytes
   * @param removeAllExistingDoc
   *          should remove all existing doc or not
   * @return Object containing uploaded files and error files
   * @see com.google.i18n.inkstone.eclipse.localization.internal.gtm.GtminternalclientAdapter.
   *      UploadedFilesAndErrorFiles
   */
  public UploadedFilesAndErrorFiles uploadSourceDocuments(String projectDbkey,
      List<String> fullName, List<byte[]> content, boolean removeAllExistingDoc)
      throws GtmExecutionException, IOException {
    // Each name must pair with the content at the same index. The assert only runs when assertions
    // are enabled. Otherwise a shorter content list fails with IndexOutOfBoundsException and a
    // longer one has its extra entries ignored.
    assert (fullName.size() == content.size());

    GtminternalclientSourceDocumentCreateRequest request =
        new GtminternalclientSourceDocumentCreateRequest();
    // The project id goes both in the request body and in the call path below.
    request.setProjectId(projectDbkey);

    List<GtminternalclientSourceDocNameContentMap> items =
        new ArrayList<GtminternalclientSourceDocNameContentMap>();
    for (int i = 0; i < fullName.size(); i++) {
      GtminternalclientSourceDocNameContentMap item =
          new GtminternalclientSourceDocNameContentMap();
      item.setFullName(fullName.get(i));
      // Base64 makes the bytes safe to send in JSON, turning every 3 bytes into 4 characters, so
      // 10 bytes become 16.
      String fileContent = Base64.encodeBase64String(content.get(i));
      item.setFileContent(fileContent);
      items.add(item);
    }

    request.setItems(items);
    // When true, the project's existing source documents are to be replaced by this upload rather
    // than added to.
    request.setRemoveAllExistingDoc(removeAllExistingDoc);

    GtminternalclientSourceDocumentCreateResponse response = client.sourceDocuments()
        .create(projectDbkey, request).execute();
    // The service reports failures in the response body rather than as an HTTP error, so each call
    // checks getError() and throws GtmExecutionException.
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
    return new UploadedFilesAndErrorFiles(
        response.getItems(), response.getParseErrFileMsgs());
  }

  /**
   * Get a list of source documents from GTM
   *
   * @param projectDbkey
   *          RPC id of the project
   * @param startIndex
   *          first result index
   * @param pageSize
   *          page size
   * @return list of source documents from GTM
   */
  public List<GtminternalclientSourceDocument> getSourceDocuments(
      String projectDbkey, long startIndex, long pageSize)
      throws GtmExecutionException, IOException {
      GtminternalclientSourceDocumentListResponse response = client.sourceDocuments()
          .list(projectDbkey)
          .setMaxResults(pageSize)
          .setPageToken(Long.toString(startIndex))
          .execute();
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
    return response.getItems();
  }


  /**
   * Get a list of translated documents from GTM
   *
   * @param projectDbkey
   *          RPC id of the project
   * @param loc
   *          locale to download
   * @param shouldDownload
   *          list of file that needed to be download, if null, download all, else only download
   *          files that has their names in the list.
   * @return list of translated documents from GTM
   */
  public List<GtminternalclientTranslatedDocument> getTranslatedDocumentsOnLang(
      String projectDbkey, String loc, List<String> shouldDownload)
      throws GtmExecutionException, IOException {

    GtminternalclientTranslatedDocumentListRequest request =
        new GtminternalclientTranslatedDocumentListRequest();
    request.setProjectId(projectDbkey);

    request.setLang(loc);
    // When shouldDownload is null the files field stays unset and every file for the locale is
    // requested. An empty list is still sent as an empty list.
    if (shouldDownload != null) {
      request.setFiles(shouldDownload);
    }

    GtminternalclientTranslatedDocumentListResponse response = client.translatedDocuments()
        .listAll(projectDbkey, loc, request).execute();
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
    return response.getItems();
  }

  private Credential authorize() throws IOException {
    try {
      // A null credential is turned into an IOException inside the try, so it is logged by the
      // same catch as any other authorization failure.
      Credential credential = OAuth2Native.getInstance().authorize();
      if (credential == null) {
        throw new IOException("Could not get OAuth2 access token");
      }
      return credential;
    } catch (IOException e) {
      PluginLog.logError(e, "Could not get OAuth2 access token.");
      throw e;
    }
  }

  /**
   * Check whether the user is registered with GTM.
   *
   * @return whether user is registered with GTM
   */
  private boolean registeredToGTM() {
    try {
      GtminternalclientUserGetResponse response = client.checkUser().isCurrentUserRegistered().execute();
      boolean registered = response.getData();
      // The email is stored before the registration test, so it is set even when this method
      // returns false.
      email = response.getEmail();
      if (!registered) {
        LocalizationPlugin.displayError(
            "Error: User not registered in app translation pilot program",
            "The Android app translation feature in Eclipse is only available to users registered in the Google Play Developer Console's app translation pilot.\n\nTo sign up for this feature, please visit Google Play Developer Console, select an app, and sign up in the APK tab.\n\nOnce you're registered in the pilot, you can create a translation project in the APK tab.");
        return false;
      }
      return true;
    } catch (IOException e) {
      PluginLog.logError(e, "can not get user from GTM.");
      LocalizationPlugin.displayError(
          "Operation failed. Please try again later.",
          "Could not check whether the current user is registered in Play and Google Translation Manager. Please try again later.");
      return false;
    }
  }

  /**
   * List GTM projects
   *
   * @param appNames
   *          a list of packages which project is linked to
   * @param option
   *          For what kind of projects we should return.
   *          1) DONE_PREPARING: project are in PREPARING_DONE state in the database.
   *          2) PREPARING_ONLY: project are in PREPARING state in the database.
   *          3) otherwise BOTH: both type of projects
   * @return list of GTM projects requested above
   */
  public List<GtminternalclientProject> listProjects(Set<String> appNames,
      ActiveGtmProjects.ListOption option)
      throws GtmExecutionException, IOException {
    GtminternalclientProjectOnPackagesListRequest request =
        new GtminternalclientProjectOnPackagesListRequest();

    // The set is copied into a list, so the order sent follows the set's iteration order.
    request.setPackageIds(new ArrayList<String>(appNames));

    // A null or unrecognised option falls through to "BOTH".
    if (option == ActiveGtmProjects.ListOption.DONE_PREPARING) {
      request.setOption("DONE_PREPARING");
    } else if (option == ActiveGtmProjects.ListOption.PREPARING_ONLY) {
      request.setOption("PREPARING_ONLY");
      // Only the PREPARING_ONLY request turns off source document full paths. The other options
      // leave the field unset.
      request.setGetSrcDocFullPath(false);
    } else {
      request.setOption("BOTH");
    }

    GtminternalclientProjectListResponse response = client.projects()
        .listOnPackages(request).execute();

    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
    return response.getItems();
  }

  /**
   * Get a list of GTM requestProgresses for the project
   *
   * @param projectDbkey
   *          RPC id of the project
   * @return a list of GTM requestProgresses for the project
   */
  public List<GtminternalclientRequestProgress> getRequestProgresses(String projectDbkey)
      throws GtmExecutionException, IOException {
    GtminternalclientRequestProgressListResponse response = client.requestProgresses()
        .list(projectDbkey).execute();
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
    return response.getItems();
  }

  /**
   * Set the file uploading lock of the project
   *
   * @param projectDbkey
   *          RPC id of the project
   * @param lock
   *          set the project lock or not
   */
  public void setFileUploadingLock(String projectDbkey, boolean lock)
      throws GtmExecutionException, IOException {
    GtminternalclientProjectSetOptionsRequest request =
        new GtminternalclientProjectSetOptionsRequest();
    request.setProjectId(projectDbkey);
    request.setFileUploadingLock(lock);
    // The response carries nothing but a possible error, so nothing is returned on success.
    GtminternalclientProjectSetOptionsResponse response = client.options()
        .set(projectDbkey, request).execute();
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
  }

  /**
   * Update the progress of the project
   *
   * @param projectDbkey
   *          RPC id of the project
   */
  public void updateProjectProgress(String projectDbkey)
      throws GtmExecutionException, IOException {
    GtminternalclientUpdateProjectProgressRequest request =
        new GtminternalclientUpdateProjectProgressRequest();
    request.setProjectId(projectDbkey);
    GtminternalclientUpdateProjectProgressResponse response =
        client.projects().updateProgress(projectDbkey, request).execute();
    if (response.getError() != null) {
      throw new GtmExecutionException(response.getError());
    }
  }
}
