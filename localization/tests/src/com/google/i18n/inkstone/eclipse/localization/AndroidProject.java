/*
 * Builds a fresh Java project in the test workspace with Android-style files, and reads and writes
 * its files as UTF-8 text. create deletes any project of the same name, sets the Java nature and a
 * classpath of src plus the default JRE, writes every file through write, and ends with a full
 * build. The text constants are package-visible so that tests compute expected character offsets
 * from the same text that was written. Both write and read go through the workspace API, so the
 * workspace's view of each file stays in step with its contents.
 */
package com.google.i18n.inkstone.eclipse.localization;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;

/**
 * An Android project in the test workspace: manifest, a layout, strings, an Activity, and
 * android/content/Context.java standing in for the Android framework so that bindings resolve.
 */
public final class AndroidProject {
  /**
   * The first TextView holds literal text and the second a resource reference; ExtractStringsTest
   * expects a marker only on the literal.
   */
  static final String LAYOUT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
      + "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\">\n"
      + "    <TextView android:text=\"Hello World\" />\n"
      + "    <TextView android:text=\"@string/app_name\" />\n"
      + "</LinearLayout>\n";
  static final String STRINGS = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
      + "<resources>\n"
      + "    <string name=\"app_name\">Hello</string>\n"
      + "</resources>\n";
  /**
   * getString and both setTitle overloads, one taking an int and one a CharSequence, let
   * MainActivity call either form, before and after extraction.
   */
  static final String CONTEXT = "package android.content;\n\n"
      + "public abstract class Context {\n"
      + "  public final String getString(int resId) { return null; }\n"
      + "  public void setTitle(int resId) {}\n"
      + "  public void setTitle(CharSequence title) {}\n"
      + "}\n";
  /**
   * The literals sit in different places: a static final constant, an instance field, a call
   * argument, a local variable and a static method's return. ExtractStringsTest expects only the
   * call argument and the local to be extractable, Label and Static to be marked but fixed, and
   * TAG to get no marker.
   */
  static final String ACTIVITY = "package com.example.hello;\n\n"
      + "import android.content.Context;\n\n"
      + "public class MainActivity extends Context {\n"
      + "  private static final String TAG = \"MainActivity\";\n"
      + "  private String label = \"Label\";\n\n"
      + "  public void onCreate() {\n"
      + "    setTitle(\"Hello World\");\n"
      + "    String greeting = \"Greetings\";\n"
      + "  }\n\n"
      + "  static String helper() {\n"
      + "    return \"Static\";\n"
      + "  }\n"
      + "}\n";
  /**
   * Besides app_name, R.string declares hello_world and greetings, the resource names the
   * extraction tests expect the plug-in to pick.
   */
  static final String R = "package com.example.hello;\n\n"
      + "public final class R {\n"
      + "  public static final class string {\n"
      + "    public static final int app_name = 1;\n"
      + "    public static final int hello_world = 2;\n"
      + "    public static final int greetings = 3;\n"
      + "  }\n"
      + "}\n";

  private AndroidProject() {
  }

  /** Creates the project, with the given package and version code, and builds it. */
  public static IProject create(String name, String packageName, int versionCode) throws CoreException {
    // Deleting an existing project of the same name, contents included, lets each test start from
    // the same files even after an earlier run left one behind.
    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    if (project.exists()) {
      project.delete(true, true, null);
    }
    project.create(null);
    project.open(null);
    IProjectDescription description = project.getDescription();
    // The nature list is replaced with just the Java nature, which gives the project the Java
    // builder used by the final build.
    description.setNatureIds(new String[] {JavaCore.NATURE_ID});
    project.setDescription(description, null);
    IJavaProject javaProject = JavaCore.create(project);
    // Sources come from src and output goes to bin; the JRE container lets the sources resolve
    // java.lang types such as String.
    javaProject.setRawClasspath(new IClasspathEntry[] {
        JavaCore.newSourceEntry(project.getFullPath().append("src")),
        JavaRuntime.getDefaultJREContainerEntry()}, project.getFullPath().append("bin"), null);

    // The package and versionCode come from the arguments; TranslationTest finds the project under
    // them, for example com.example.hello-1 for package com.example.hello and version code 1.
    write(project, "AndroidManifest.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
        + "    package=\"" + packageName + "\" android:versionCode=\"" + versionCode + "\"\n"
        + "    android:versionName=\"1.0\">\n"
        + "    <application android:label=\"@string/app_name\" />\n"
        + "</manifest>\n");
    // Starts with only a target line; TranslationTest rewrites this file to add library settings
    // and later restores this exact text.
    write(project, "project.properties", "target=android-19\n");
    write(project, "res/layout/main.xml", LAYOUT);
    write(project, "res/values/strings.xml", STRINGS);
    write(project, "src/android/content/Context.java", CONTEXT);
    write(project, "src/com/example/hello/MainActivity.java", ACTIVITY);
    write(project, "src/com/example/hello/R.java", R);
    // The full build runs before the project is returned, so tests begin from compiled sources.
    project.build(IncrementalProjectBuilder.FULL_BUILD, null);
    return project;
  }

  /** Writes the file, creating it and its folders when they are missing. */
  public static IFile write(IProject project, String path, String content) throws CoreException {
    IFile file = project.getFile(path);
    // Encoded as UTF-8, the same charset read decodes with, so text round-trips unchanged.
    ByteArrayInputStream source = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    if (file.exists()) {
      // With force set, an existing file is replaced even when the workspace is out of sync with
      // the disk.
      file.setContents(source, true, false, null);
    } else {
      // The parent folders come first because creating a file in a missing folder fails.
      createFolders(file.getParent());
      file.create(source, true, null);
    }
    return file;
  }

  public static String read(IFile file) throws Exception {
    // Refreshing first, and passing force to getContents, picks up disk changes the workspace has
    // not seen yet.
    file.refreshLocal(IResource.DEPTH_ZERO, null);
    return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
  }

  private static void createFolders(org.eclipse.core.resources.IContainer container)
      throws CoreException {
    // Recursion stops at a folder that exists or at the project, which is not an IFolder, and
    // creates parents before children: for src/com/example/hello it makes com, then example, then
    // hello.
    if (container instanceof IFolder && !container.exists()) {
      createFolders(container.getParent());
      ((IFolder) container).create(true, true, null);
    }
  }
}
