/*
 * Runs the generated client against a local GtmServer, one fresh server per test, loaded from the
 * JSON data file. Each test points the client's root URL at that server through the system
 * property, then signs in through the server's OAuth authorization and token endpoints. It then
 * calls one or more client collections and checks the parsed model objects. The property has to be
 * set before any Builder is created, because the Builder constructor reads it; it is cleared
 * afterwards so later builders fall back to DEFAULT_ROOT_URL.
 */
package com.google.api.services.gtminternalclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.client.util.Base64;
import com.google.api.services.gtminternalclient.model.GtminternalclientProject;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectOnPackagesListRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientProjectSetOptionsRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocNameContentMap;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocument;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateRequest;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentCreateResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocumentListResponse;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocument;
import com.google.api.services.gtminternalclient.model.GtminternalclientTranslatedDocumentListRequest;
import gtmserver.GtmServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Calls the GTM stand-in server through the client, the way the plug-in's adapter does.
 */
class GtminternalclientTest {
  /**
   * The same transport and JSON factory serve both the token exchange and the client.
   */
  private static final HttpTransport TRANSPORT = new NetHttpTransport();
  private static final JsonFactory JSON = new JacksonFactory();
  /**
   * A well-formed values file with one string, used as upload content and compared byte for byte
   * after download.
   */
  private static final String STRINGS =
      "<resources><string name=\"hello\">Hello</string></resources>";

  private GtmServer server;
  private String root;

  @BeforeEach
  void startServer() throws Exception {
    // Port 0 lets the server take any free port, which is read back through getPort below. The
    // data path is relative to the working directory, so the test expects to run from the client
    // module's directory.
    server = new GtmServer(0, Paths.get("../stubs/gtm-server/gtm-data.json"));
    server.start();
    root = "http://127.0.0.1:" + server.getPort() + "/";
    // This has to happen before client() runs, because the Builder constructor resolves
    // System.getProperty(ROOT_URL_PROPERTY, DEFAULT_ROOT_URL) at construction.
    System.setProperty(Gtminternalclient.ROOT_URL_PROPERTY, root);
  }

  @AfterEach
  void stopServer() {
    server.stop();
    // Clearing the property lets any Builder made later in the same JVM use DEFAULT_ROOT_URL
    // again.
    System.clearProperty(Gtminternalclient.ROOT_URL_PROPERTY);
  }

  /** Signs in through the authorization and token endpoints, as an installed application. */
  private Credential signIn() throws Exception {
    // This redirect target is never contacted. The test only reads it back from the Location
    // header of the authorization response.
    String redirect = "http://127.0.0.1:1/Callback";
    HttpURLConnection browser = (HttpURLConnection) new URL(root + "o/oauth2/auth?client_id=c"
        + "&response_type=code&redirect_uri=" + redirect + "&state=s").openConnection();
    // Without this, the connection would follow the 302 to the callback address, and
    // getResponseCode would not report the redirect.
    browser.setInstanceFollowRedirects(false);
    assertEquals(302, browser.getResponseCode());
    String location = browser.getHeaderField("Location");
    assertTrue(location.startsWith(redirect + "?code="), location);
    String code = location.substring(location.indexOf("code=") + 5, location.indexOf("&state=s"));

    // Exchanges the code at the token endpoint with the same redirect URI, sending client id "c"
    // as a form parameter with no secret.
    TokenResponse token = new AuthorizationCodeTokenRequest(TRANSPORT, JSON,
        new GenericUrl(root + "o/oauth2/token"), code)
        .setRedirectUri(redirect)
        .setClientAuthentication(new ClientParametersAuthentication("c", null))
        .execute();
    // The credential carries the token server URL and client authentication so it can refresh, and
    // setFromTokenResponse loads the access token obtained above.
    return new Credential.Builder(BearerToken.authorizationHeaderAccessMethod())
        .setTransport(TRANSPORT)
        .setJsonFactory(JSON)
        .setTokenServerEncodedUrl(root + "o/oauth2/token")
        .setClientAuthentication(new ClientParametersAuthentication("c", null))
        .build()
        .setFromTokenResponse(token);
  }

  /**
   * The credential is given both as the constructor's initializer and through the setter, so every
   * request the client sends carries the bearer Authorization header.
   */
  private Gtminternalclient client(Credential credential) {
    return new Gtminternalclient.Builder(TRANSPORT, JSON, credential)
        .setHttpRequestInitializer(credential)
        .setApplicationName("test")
        .build();
  }

  /**
   * File content goes over the wire as Base64 of the UTF-8 bytes. The full name is the file's path
   * under the package directory.
   */
  private GtminternalclientSourceDocNameContentMap doc(String fullName, String content) {
    return new GtminternalclientSourceDocNameContentMap().setFullName(fullName)
        .setFileContent(Base64.encodeBase64String(content.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  void signedInUserIsRegistered() throws Exception {
    // Sends one GET to checkUser with the signed-in credential.
    var user = client(signIn()).checkUser().isCurrentUserRegistered().execute();
    assertTrue(user.getData());
    assertEquals("developer@example.com", user.getEmail());
  }

  @Test
  void listOnPackagesReturnsTheProjects() throws Exception {
    // Sends a POST to listOnPackages for one package and checks the first returned project against
    // the data file.
    GtminternalclientProject ordered = client(signIn()).projects()
        .listOnPackages(new GtminternalclientProjectOnPackagesListRequest()
            .setPackageIds(Arrays.asList("com.example.hello")).setOption("DONE_PREPARING"))
        .execute().getItems().get(0);
    assertEquals("1002", ordered.getId());
    assertEquals("com.example.hello", ordered.getAppPackageName());
    assertEquals(Arrays.asList("de", "fr"), ordered.getTargetLanguages());
  }

  @Test
  void createdDocumentsListInPagesWithTheirBytes() throws Exception {
    Gtminternalclient client = client(signIn());
    // Locks file uploading on project 1001 before the upload. A null error means the server
    // accepted the option.
    assertNull(client.options().set("1001", new GtminternalclientProjectSetOptionsRequest()
        .setProjectId("1001").setFileUploadingLock(true)).execute().getError());
    // removeAllExistingDoc is true, so the project holds exactly these three documents when it is
    // listed below.
    GtminternalclientSourceDocumentCreateResponse created = client.sourceDocuments()
        .create("1001", new GtminternalclientSourceDocumentCreateRequest()
            .setProjectId("1001")
            .setRemoveAllExistingDoc(true)
            .setItems(Arrays.asList(doc("com.example.hello-1/res/values/strings.xml", STRINGS),
                doc("com.example.hello-1/res/values/arrays.xml", "<resources>"),
                doc("com.example.hello-1/res/values/more.xml", "<resources/>"))))
        .execute();

    assertNull(created.getError());
    assertEquals("com.example.hello-1/res/values", created.getItems().get(0).getRelativeDir());
    assertEquals("strings.xml", created.getItems().get(0).getBaseName());
    // Only arrays.xml is reported, because "<resources>" is never closed, while "<resources/>" is
    // a complete empty root.
    assertEquals(1, created.getParseErrFileMsgs().size());
    assertEquals("com.example.hello-1/res/values/arrays.xml",
        created.getParseErrFileMsgs().get(0).getFileFullPath());

    // Page tokens behave as offsets. Token "0" with maxResults 2 returns items 0 and 1 and next
    // token "2". Token "2" then returns the one remaining item of the three.
    GtminternalclientSourceDocumentListResponse page = client.sourceDocuments().list("1001")
        .setMaxResults(2L).setPageToken("0").execute();
    assertEquals(2, page.getItems().size());
    assertEquals("2", page.getPageToken());
    GtminternalclientSourceDocument first = page.getItems().get(0);
    // decodeFileContent returns the raw bytes. The first item is strings.xml, the first document
    // in upload order.
    assertArrayEquals(STRINGS.getBytes(StandardCharsets.UTF_8), first.decodeFileContent());
    assertEquals(1, client.sourceDocuments().list("1001").setMaxResults(2L).setPageToken("2")
        .execute().getItems().size());
  }

  @Test
  void listAllReturnsTranslationMarkedWithTheLanguage() throws Exception {
    Gtminternalclient client = client(signIn());
    // No removeAllExistingDoc flag is set, so the two documents are added to project 1002 without
    // clearing what it already holds.
    client.sourceDocuments().create("1002", new GtminternalclientSourceDocumentCreateRequest()
        .setItems(Arrays.asList(doc("com.example.hello-1/res/values/strings.xml", STRINGS),
            doc("com.example.hello-1/res/values/other.xml", STRINGS))))
        .execute();

    // Only strings.xml is named in the request, so exactly one translated item is expected
    // although two documents were uploaded.
    List<GtminternalclientTranslatedDocument> items = client.translatedDocuments()
        .listAll("1002", "fr", new GtminternalclientTranslatedDocumentListRequest()
            .setFiles(Arrays.asList("com.example.hello-1/res/values/strings.xml")))
        .execute().getItems();

    assertEquals(1, items.size());
    assertEquals("com.example.hello-1/res/values/strings.xml", items.get(0).getFullName());
    String translated = new String(items.get(0).decodeFileContent(), StandardCharsets.UTF_8);
    // The expected translation prefixes each string's text with "[fr] ".
    assertTrue(translated.contains("<string name=\"hello\">[fr] Hello</string>"), translated);
    // Index 1 is expected to be "fr", the second of project 1002's target languages de and fr.
    assertEquals("fr", client.requestProgresses().list("1002").execute().getItems().get(1)
        .getTargetLanguage());
    assertEquals(100, client.requestProgresses().list("1002").execute().getItems().get(1)
        .getPercentage());
  }
}
