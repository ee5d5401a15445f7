/*
 * Runs Request and Get Translation against a fresh GtmStandIn server and project for each test,
 * driving the controllers directly rather than through commands. A test that expects a dialog
 * starts the controller call on another thread with CompletableFuture.supplyAsync, closes or
 * answers the dialog by title from the test thread, and only then reads the result.
 * GtminternalclientAdapter is also used on its own, to seed the server with documents and locks
 * and to read back what was stored. Starting the server clears the sign-in, so each test signs in
 * again through the test browser.
 */
package com.google.i18n.inkstone.eclipse.localization;

import static com.google.i18n.inkstone.eclipse.localization.Workbench.answer;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.close;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.api.services.gtminternalclient.model.GtminternalclientSourceDocument;
import com.google.i18n.inkstone.eclipse.localization.gettranslation.GetTranslationController;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.GtminternalclientAdapter;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;
import com.google.i18n.inkstone.eclipse.localization.requesttranslation.FileSelectionDataSupplier;
import com.google.i18n.inkstone.eclipse.localization.requesttranslation.RequestTranslationController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Request and Get Translation against the GTM stand-in: sign-in, upload, download.
 */
class TranslationTest {
  private static final String FR_STRINGS = "res/values-fr/strings.xml";

  private GtmStandIn server;
  private IProject project;

  @BeforeEach
  void start() throws Exception {
    // The server starts first; its start also resets the sign-in.
    server = GtmStandIn.start(GtmStandIn.DATA);
    project = AndroidProject.create("HelloApp", "com.example.hello", 1);
  }

  @AfterEach
  void stop() throws Exception {
    server.close();
    project.delete(true, true, null);
  }

  private static GtminternalclientAdapter connectedAdapter() throws Exception {
    GtminternalclientAdapter adapter = new GtminternalclientAdapter();
    // connect signs in and must succeed before the adapter is used.
    assertTrue(adapter.connect());
    return adapter;
  }

  @Test
  void uploadSendsBatchesOfThirtyUnderTheLock() throws Exception {
    List<IFile> files = new ArrayList<>();
    files.add(project.getFile("res/values/strings.xml"));
    // The project's strings.xml plus s1 to s30 make 31 files; with batches of thirty, as the test
    // name says, that is one batch of 30 and one of 1.
    for (int i = 1; i <= 30; i++) {
      files.add(AndroidProject.write(project, "res/values/s" + i + ".xml",
          "<resources><string name=\"s" + i + "\">S " + i + "</string></resources>"));
    }
    RequestTranslationController controller = new RequestTranslationController(
        LocalizationPlugin.getDefault().findSupportedProjects());
    assertTrue(controller.initialize());
    // Index 0 picks the first GTM project offered after initialize.
    controller.setGtmProject(0);
    GtminternalclientAdapter adapter = connectedAdapter();
    // A document uploaded beforehand under old/; since 31 documents are stored afterwards, it is
    // gone after the controller's upload.
    adapter.uploadSourceDocuments("1001", List.of("old/res/values/old.xml"),
        List.of("<resources/>".getBytes(StandardCharsets.UTF_8)), false);

    List<IPath> uploaded = controller.uploadFiles(files, new NullProgressMonitor());

    assertEquals(31, uploaded.size());
    TreeSet<String> stored = new TreeSet<>();
    for (GtminternalclientSourceDocument doc : adapter.getSourceDocuments("1001", 0, 100)) {
      stored.add(doc.getRelativeDir() + "/" + doc.getBaseName());
    }
    assertEquals(31, stored.size());
    // Stored paths begin with the package and version code, com.example.hello-1, taken from
    // AndroidProject.create's arguments.
    assertTrue(stored.contains("com.example.hello-1/res/values/strings.xml"), stored.toString());
    assertTrue(stored.contains("com.example.hello-1/res/values/s30.xml"), stored.toString());

    // The lock was released: another call takes it, and then an upload is refused.
    adapter.setFileUploadingLock("1001", true);
    // With the lock held, the next upload shows a dialog named after the project and returns an
    // empty list once it is closed from this thread.
    CompletableFuture<List<IPath>> refused =
        CompletableFuture.supplyAsync(() -> controller.uploadFiles(files, new NullProgressMonitor()));
    close("Request Translation for Project Hello translation");
    assertEquals(List.of(), refused.get());
  }

  @Test
  void downloadOverwritesOnlyWhenConfirmed() throws Exception {
    IFile strings = project.getFile("res/values/strings.xml");
    // Seeds project 1002 with the project's strings.xml under the path the controller uses for it.
    connectedAdapter().uploadSourceDocuments("1002",
        List.of("com.example.hello-1/res/values/strings.xml"),
        List.of(AndroidProject.read(strings).getBytes(StandardCharsets.UTF_8)), true);
    GetTranslationController controller = new GetTranslationController(
        LocalizationPlugin.getDefault().findSupportedProjects());
    assertTrue(controller.initialize());
    controller.setGtmProject(0);
    assertTrue(controller.setProjects(controller.getRootPaths(0), List.of(0)));
    // An existing French file makes the download ask before overwriting.
    AndroidProject.write(project, FR_STRINGS, "<resources/>");

    // Skip leaves the file and returns an empty map; Overwrite returns each language mapped to the
    // written paths, which start with the workspace project name.
    assertEquals(Map.of(), download(controller, "Skip"));
    assertEquals("<resources/>", AndroidProject.read(project.getFile(FR_STRINGS)));
    assertEquals(Map.of("fr", List.of("HelloApp/" + FR_STRINGS)),
        download(controller, "Overwrite"));
    String translated = AndroidProject.read(project.getFile(FR_STRINGS));
    assertTrue(translated.contains("<string name=\"app_name\">[fr] Hello</string>"), translated);
  }

  /** Downloads French, answering the overwrite question with the given button. */
  private static Map<String, List<String>> download(GetTranslationController controller,
      String answer) throws Exception {
    // The dialog is made on the UI thread and handed to the download, which runs on another thread
    // while answer presses the given button.
    BatchConfirmationDialog dialog =
        ui(() -> UIUtils.getInstance().createOverrideConfirmationDialog("Get translation"));
    CompletableFuture<Map<String, List<String>>> done = CompletableFuture.supplyAsync(
        () -> controller.downloadFilesOnLang(List.of("fr"), new NullProgressMonitor(), dialog));
    answer("Get translation", answer);
    return done.get();
  }

  @Test
  void projectThatFailsBuildOrLintIsNotValidForUpload() throws Exception {
    RequestTranslationController controller = new RequestTranslationController(
        LocalizationPlugin.getDefault().findSupportedProjects());
    assertTrue(controller.initialize());
    controller.setGtmProject(0);
    // The key joins the project name with its package and version code.
    String name = "HelloApp (com.example.hello-1)";
    assertTrue(controller.getFileSelectionData().get(name).isValid());

    // A closed library is left out.
    IProject library = AndroidProject.create("HelloLib", "com.example.lib", 1);
    AndroidProject.write(library, "project.properties", "android.library=true\n");
    AndroidProject.write(project, "project.properties", "android.library.reference.1=../HelloLib\n");
    // A closed library keeps the project valid; the library is then deleted and project.properties
    // restored, so the next check sees only the broken class.
    library.close(null);
    assertTrue(controller.getFileSelectionData().get(name).isValid());
    library.delete(true, true, null);
    AndroidProject.write(project, "project.properties", "target=android-19\n");

    // A class without its closing brace doesn't compile, and the project and the whole selection
    // then count as invalid.
    IFile broken = AndroidProject.write(project, "src/com/example/hello/Broken.java",
        "class Broken {");
    FileSelectionDataSupplier data = controller.getFileSelectionData();
    assertFalse(data.get(name).isValid());
    assertFalse(data.isAllValid());

    broken.delete(true, null);
    // The default string has two format arguments while the French one has only the first, which
    // raises a lint dialog that must be closed from this thread.
    AndroidProject.write(project, "res/values/strings.xml",
        "<resources><string name=\"items\">%1$d items in %2$s</string></resources>");
    AndroidProject.write(project, FR_STRINGS,
        "<resources><string name=\"items\">%1$d articles</string></resources>");
    CompletableFuture<FileSelectionDataSupplier> linted =
        CompletableFuture.supplyAsync(controller::getFileSelectionData);
    close("There are String format related lint errors");
    assertFalse(linted.get().get(name).isValid());
  }

  @Test
  void unregisteredUserDoesNotConnect() throws Exception {
    Path data = Files.createTempFile("gtm-data", ".json");
    // A copy of the data with the user's registered flag set to false; restarting on it also
    // clears the sign-in, so connect signs in anew.
    Files.writeString(data, Files.readString(GtmStandIn.DATA).replace(
        "\"developer@example.com\", \"registered\": true",
        "\"developer@example.com\", \"registered\": false"));
    server.close();
    server = GtmStandIn.start(data);

    // connect throws checked exceptions, which are wrapped so supplyAsync can run it.
    CompletableFuture<Boolean> connected = CompletableFuture.supplyAsync(() -> {
      try {
        return new GtminternalclientAdapter().connect();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    // connect shows this error dialog and returns false once it is closed.
    close("Error: User not registered in app translation pilot program");
    assertFalse(connected.get());
  }

  @Test
  void serverErrorShowsErrorDialogAndLogsTheCause() throws Exception {
    // Signing in while the server runs leaves OAuth2Native with a credential, so after the server
    // stops, initialize fails on a request instead of on the sign-in.
    connectedAdapter();
    server.close();
    // A CopyOnWriteArrayList, since the listener may be called from the thread running initialize
    // while the test thread reads the list.
    List<IStatus> logged = new CopyOnWriteArrayList<>();
    ILogListener listener = (status, plugin) -> logged.add(status);
    Platform.addLogListener(listener);

    RequestTranslationController controller = new RequestTranslationController(
        LocalizationPlugin.getDefault().findSupportedProjects());
    CompletableFuture<Boolean> initialized = CompletableFuture.supplyAsync(controller::initialize);
    close("Operation failed. Please try again later.");
    assertFalse(initialized.get());
    // Removed before the assertion, so a failing assertion doesn't leave the listener registered.
    Platform.removeLogListener(listener);
    assertTrue(logged.stream().anyMatch(status -> status.getException() instanceof IOException),
        logged.toString());
  }
}
