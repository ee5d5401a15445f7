/*
 * Checks the id that AndroidStringExtraction.generateStringId proposes for a text, given the
 * string resources already in two values files: a new text gets a lowercase underscore id, a text
 * already stored reuses its id, and a taken id gets a number.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings.android;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.i18n.inkstone.eclipse.localization.AndroidProject;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.StringPosition;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AndroidStringExtractionTest {
  private IProject project;

  @AfterEach
  void deleteProject() throws Exception {
    project.delete(true, true, null);
  }

  /**
   * The position covers the whole text from offset 0 and is flagged as hard-coded and extractable.
   */
  private String idFor(IFile file, String text) {
    return AndroidStringExtraction.generateStringId(new StringPosition(file, text, 0,
        text.length(), StringPosition.IS_HARDCODED | StringPosition.CAN_BE_EXTRACTED));
  }

  @Test
  void generatedIdIsFreeReusedOrNumbered() throws Exception {
    project = AndroidProject.create("IdApp", "com.example.ids", 1);
    AndroidProject.write(project, "res/values/strings.xml", "<resources>\n"
        + "  <string name=\"welcome\">Welcome!</string>\n"
        + "  <string name=\"welcome_\">Hi</string>\n"
        + "</resources>\n");
    AndroidProject.write(project, "res/values/more.xml",
        "<resources><string name=\"hello_world_\">Other</string></resources>");
    IFile layout = project.getFile("res/layout/main.xml");

    assertEquals("fresh_text", idFor(layout, "Fresh text"));
    // The quotes are dropped, and the id, which would otherwise start with a digit, gets a leading
    // underscore.
    assertEquals("_3_items", idFor(layout, "\"3 items\""));
    assertEquals("welcome", idFor(layout, "Welcome!"));
    // The id is numbered 2 because hello_world_ is already used, in more.xml, for a different
    // text.
    assertEquals("hello_world_2", idFor(layout, "Hello, world!"));
  }
}
