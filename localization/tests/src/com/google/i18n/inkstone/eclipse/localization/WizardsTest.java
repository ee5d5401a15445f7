/*
 * Each test creates an Android project, runs one of the plug-in's commands on the UI thread, waits
 * for the wizard shell, presses its buttons by label and compares the widget texts that Workbench
 * collects, then waits for the command to return. A GtmStandIn server is started with its DATA
 * before each test, and it is closed after each test together with that test's project.
 */
package com.google.i18n.inkstone.eclipse.localization;

import static com.google.i18n.inkstone.eclipse.localization.Workbench.await;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.awaitShell;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.execute;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.press;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.i18n.inkstone.eclipse.localization.internal.gtm.GtminternalclientAdapter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Request Translation and Get Translation wizards, run from their menu commands against the
 * GTM stand-in and clicked through as a user would.
 */
class WizardsTest {
  /**
   * Both commands open a shell with exactly this title, and awaitShell polls for up to 30 seconds
   * for a visible one.
   */
  private static final String WIZARD = "Translate Android Application";

  private GtmStandIn server;
  private IProject project;

  @BeforeEach
  void start() throws Exception {
    server = GtmStandIn.start(GtmStandIn.DATA);
  }

  @AfterEach
  void stop() throws Exception {
    server.close();
    // Every test must assign project before anything can fail, or this call throws
    // NullPointerException during teardown.
    project.delete(true, true, null);
  }

  @Test
  void requestTranslationUploadsTheTickedFiles() throws Exception {
    project = AndroidProject.create("HelloApp", "com.example.hello", 1);
    // The command runs asynchronously so this thread stays free to find and click the wizard; done
    // completes only when the handler returns, and the await at the end allows 60 seconds for
    // that.
    CompletableFuture<Object> done = execute("requestTranslation");
    Shell wizard = awaitShell(WIZARD);

    press(wizard, "Next >");
    press(wizard, "Upload");

    assertEquals(List.of("com.example.hello-1/res/values/strings.xml"),
        texts(wizard, org.eclipse.swt.widgets.List.class));
    press(wizard, "Finish");
    await(done);
  }

  @Test
  void requestTranslationSaysWhenThereIsNoProject() throws Exception {
    project = AndroidProject.create("OtherApp", "com.example.other", 1);
    CompletableFuture<Object> done = execute("requestTranslation");
    Shell wizard = awaitShell(WIZARD);

    String text = texts(wizard, Link.class).get(0);
    // The apostrophe is U+2019, not ASCII, and the full link text is passed as the failure
    // message.
    assertTrue(text.contains("you (developer@example.com) don\u2019t have any translation projects"),
        text);
    press(wizard, "Cancel");
    await(done);
  }

  @Test
  void getTranslationDownloadsTheFinishedLanguages() throws Exception {
    project = AndroidProject.create("HelloApp", "com.example.hello", 1);
    GtminternalclientAdapter adapter = new GtminternalclientAdapter();
    // The source file is uploaded to project 1002 through the adapter first, so the wizard has a
    // document to report languages for.
    assertTrue(adapter.connect());
    adapter.uploadSourceDocuments("1002", List.of("com.example.hello-1/res/values/strings.xml"),
        List.of(AndroidProject.STRINGS.getBytes(StandardCharsets.UTF_8)), true);
    CompletableFuture<Object> done = execute("getTranslation");
    Shell wizard = awaitShell(WIZARD);

    press(wizard, "Next >");
    // collect renders each table row as column 0, a space and column 1, plus " checked" when the
    // row is ticked, so only French, the language at 100%, starts ticked.
    assertEquals(List.of("French (fr) 100% checked", "German (de) 40%"),
        texts(wizard, Table.class));
    press(wizard, "Download");

    // Tree items appear as the language, followed by each file under it indented by two spaces.
    assertEquals(List.of("French (fr)", "  HelloApp/res/values-fr/strings.xml"),
        texts(wizard, Tree.class));
    press(wizard, "Finish");
    await(done);
    // The file is read after await, so the handler has returned before its content is checked.
    assertTrue(AndroidProject.read(project.getFile("res/values-fr/strings.xml"))
        .contains("<string name=\"app_name\">[fr] Hello</string>"));
  }
}
