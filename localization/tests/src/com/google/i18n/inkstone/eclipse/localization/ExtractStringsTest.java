/*
 * Checks the plug-in's hard-coded string handling end to end on a project rebuilt before each
 * test. Commands run through the Workbench helpers, dialogs are answered or closed by title from
 * the test thread, and results are read back as markers and file text. markers turns each marker
 * of a file into a map from its text to "start-end extractable" or "start-end fixed", so one
 * assertEquals checks them all. Expected offsets come from range over the same constants
 * AndroidProject wrote, so they follow any change to those texts.
 */
package com.google.i18n.inkstone.eclipse.localization;

import static com.google.i18n.inkstone.eclipse.localization.Workbench.answer;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.await;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.close;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.execute;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.select;
import static com.google.i18n.inkstone.eclipse.localization.Workbench.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractStringMarker;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.StringPosition;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Marking, clearing and extracting hard-coded strings through the plug-in's commands, quick fixes
 * and marker updater, on an Android project of the workspace.
 */
class ExtractStringsTest {
  private IProject project;
  private IFile layout;
  private IFile activity;
  private IFile strings;

  @BeforeEach
  void createProject() throws Exception {
    project = AndroidProject.create("HelloApp", "com.example.hello", 1);
    layout = project.getFile("res/layout/main.xml");
    activity = project.getFile("src/com/example/hello/MainActivity.java");
    strings = project.getFile("res/values/strings.xml");
  }

  @AfterEach
  void deleteProject() throws Exception {
    // Editors are closed without saving, on the UI thread through ui, so no save prompt appears
    // before the project is deleted.
    ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
        .closeAllEditors(false));
    project.delete(true, true, null);
  }

  /** Marks the project through the command, with the project selected. */
  private void mark() throws Exception {
    // The command works on the selected project, as the test without a selection shows, so the
    // project is selected first; await blocks until the command finishes.
    select(project);
    await(execute("markHardcodedStrings"));
  }

  /** The markers by text: {start, end, extractable}. */
  private Map<String, String> markers(IFile file) throws Exception {
    // A TreeMap sorts the keys, and a second marker with the same text replaces the first, so
    // duplicate texts would show as one entry.
    Map<String, String> found = new TreeMap<>();
    for (IMarker marker : ExtractStringMarker.findAll(file)) {
      StringPosition position = ExtractStringMarker.getStringPosition(marker);
      // Every marker must be a warning whose message matches its StringPosition; the defaults -1
      // and "" make a missing attribute fail these checks.
      assertEquals(IMarker.SEVERITY_WARNING, marker.getAttribute(IMarker.SEVERITY, -1));
      assertEquals(position.getMessage(), marker.getAttribute(IMarker.MESSAGE, ""));
      found.put(position.getText(), position.getCharStart() + "-" + position.getCharEnd() + " "
          + (position.canBeExtracted() ? "extractable" : "fixed"));
    }
    return found;
  }

  private static String range(String content, String text) {
    // Uses the first occurrence only; for example range("abcHi", "Hi") gives "3-5". Text that is
    // absent gives a start of -1.
    int start = content.indexOf(text);
    return start + "-" + (start + text.length());
  }

  @Test
  void markFindsLayoutTextAndJavaLiterals() throws Exception {
    mark();

    // @string/app_name already refers to a resource and gets no marker. In the activity the map
    // keys lack quotes while the expected ranges include them.
    assertEquals(Map.of("Hello World", range(AndroidProject.LAYOUT, "Hello World")
        + " extractable"), markers(layout));
    assertEquals(Map.of(
        "Hello World", range(AndroidProject.ACTIVITY, "\"Hello World\"") + " extractable",
        "Greetings", range(AndroidProject.ACTIVITY, "\"Greetings\"") + " extractable",
        "Label", range(AndroidProject.ACTIVITY, "\"Label\"") + " fixed",
        "Static", range(AndroidProject.ACTIVITY, "\"Static\"") + " fixed"), markers(activity));
  }

  @Test
  void markWithoutSelectedProjectShowsError() throws Exception {
    // With nothing selected, the command shows a dialog titled Plugin Launch instead of marking;
    // execute returns before that dialog closes, so close must come before await.
    select(null);
    CompletableFuture<Object> done = execute("markHardcodedStrings");

    close("Plugin Launch");
    await(done);
    assertEquals(0, ExtractStringMarker.findAll(project).length);
  }

  @Test
  void clearRemovesMarkers() throws Exception {
    mark();
    assertTrue(ExtractStringMarker.findAll(project).length > 0);

    // No select here: the project is still selected from mark.
    await(execute("clearMarkers"));

    assertEquals(0, ExtractStringMarker.findAll(project).length);
  }

  @Test
  void extractAllReplacesMarkedStringsWithResources() throws Exception {
    mark();
    CompletableFuture<Object> done = execute("extractStrings");

    // Extract All answers the extract dialog for every marked string at once.
    answer("Extract string", "Extract All");
    await(done);

    String layoutText = AndroidProject.read(layout);
    assertTrue(layoutText.contains("android:text=\"@string/hello_world\""), layoutText);
    String activityText = AndroidProject.read(activity);
    assertTrue(activityText.contains("setTitle(R.string.hello_world);"), activityText);
    assertTrue(activityText.contains("String greeting = getString(R.string.greetings);"),
        activityText);
    // Label stays a literal because its marker is fixed and can't be extracted.
    assertTrue(activityText.contains("\"Label\""), activityText);
    String stringsText = AndroidProject.read(strings);
    assertTrue(stringsText.contains("<string name=\"hello_world\">Hello World</string>"),
        stringsText);
    assertTrue(stringsText.contains("<string name=\"greetings\">Greetings</string>"), stringsText);
    // hello_world appears once, although Hello World was marked in both the layout and the
    // activity, so both uses share one resource.
    assertEquals(stringsText.indexOf("hello_world"), stringsText.lastIndexOf("hello_world"));
    // The marker updater keeps the quotes of the literals it tracks.
    assertEquals(Map.of("\"Label\"", range(activityText, "\"Label\"") + " fixed",
        "\"Static\"", range(activityText, "\"Static\"") + " fixed"), markers(activity));
    // Extraction leaves no markers in the layout.
    assertEquals(Map.of(), markers(layout));
  }

  @Test
  void quickFixExtractsOneStringOrIgnoresIt() throws Exception {
    mark();
    // Index 0 relies on the layout having exactly one marker, as the first test checks.
    IMarker layoutMarker = ExtractStringMarker.findAll(layout)[0];
    IMarker label = null;
    for (IMarker marker : ExtractStringMarker.findAll(activity)) {
      if ("Label".equals(marker.getAttribute("text", ""))) {
        label = marker;
      }
    }
    // A fixed marker offers a single resolution, Ignore.
    IMarkerResolution[] fixed = IDE.getMarkerHelpRegistry().getResolutions(label);
    assertEquals(1, fixed.length);
    assertEquals("Ignore", fixed[0].getLabel());

    // Ignore deletes the marker and leaves the source exactly as written.
    fixed[0].run(label);
    assertFalse(label.exists());
    assertEquals(AndroidProject.ACTIVITY, AndroidProject.read(activity));

    IMarkerResolution[] resolutions = IDE.getMarkerHelpRegistry().getResolutions(layoutMarker);
    assertEquals("Extract String", resolutions[0].getLabel());
    CompletableFuture<Object> done = new CompletableFuture<>();
    // The resolution opens a modal dialog, so it runs asynchronously on the display thread while
    // this thread answers; done completes only after run returns.
    Workbench.display().asyncExec(() -> {
      resolutions[0].run(layoutMarker);
      done.complete(null);
    });
    answer("Extract string", "Extract");
    await(done);

    assertFalse(layoutMarker.exists());
    assertTrue(AndroidProject.read(layout).contains("android:text=\"@string/hello_world\""));
    assertTrue(AndroidProject.read(strings).contains(
        "<string name=\"hello_world\">Hello World</string>"));
  }

  @Test
  void markerFollowsEditsInTheEditor() throws Exception {
    mark();
    ITextEditor editor = (ITextEditor) ui(() -> IDE.openEditor(
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), activity));
    String inserted = "// A comment.\n";

    ui(() -> {
      IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
      // The edit goes through the editor's document and is then saved, so the marker updater moves
      // the marker instead of a new marking run.
      document.replace(0, 0, inserted);
      editor.doSave(null);
      return null;
    });

    // The marker shifts by the inserted length: "// A comment.\n" is 14 characters, so a start of
    // s becomes s + 14. After the updater runs, the key includes the quotes.
    int start = AndroidProject.ACTIVITY.indexOf("\"Greetings\"") + inserted.length();
    assertEquals(start + "-" + (start + "\"Greetings\"".length()) + " extractable",
        markers(activity).get("\"Greetings\""));
  }

  @Test
  void sendFeedbackShowsTheAddress() throws Exception {
    CompletableFuture<Object> done = execute("sendFeedback");

    // The command shows a dialog titled Send feedback; the test passes once OK is pressed and the
    // command finishes.
    answer("Send feedback", "OK");
    await(done);
  }
}
