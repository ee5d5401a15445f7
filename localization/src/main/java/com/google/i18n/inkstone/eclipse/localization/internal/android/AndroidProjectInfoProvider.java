/*
 * Answers project questions for Android Eclipse projects. Name and version come from the parsed
 * manifest, while main or library status and the library list come from the SDK project state.
 * Resource paths go through a regex on values folder names that isolates the locale qualifier, so
 * getFilePath can swap it and containsLocalizableResource can compare it. Build and lint checks
 * delegate to the ADT build helper and PluginLintRunner.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.android;

import com.android.ide.common.xml.ManifestData;
import com.android.ide.eclipse.adt.internal.project.AndroidManifestHelper;
import com.android.ide.eclipse.adt.internal.project.ProjectHelper;
import com.android.ide.eclipse.adt.internal.sdk.ProjectState;
import com.android.ide.eclipse.adt.internal.sdk.Sdk;
import com.google.common.collect.Lists;
import com.google.i18n.inkstone.eclipse.localization.internal.IProjectInfoProvider;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * {@link IProjectInfoProvider} that provides Android project information.
 */
public class AndroidProjectInfoProvider implements IProjectInfoProvider {
  private static final String XML_EXTENSION = "xml";

  // Splits a value folder name into three groups: the "values" prefix with optional mcc/mnc
  // qualifiers, an optional locale qualifier (e.g. -he or -he-rIL), and any remaining
  // qualifiers (e.g. -ldrtl), so the locale part can be replaced.
  private static final Pattern valueFolderPattern = Pattern.compile(
          "^(values(?:-mcc\\d{3})?(?:-mnc\\d{1,3})?)(-[a-z]{2}(?:-r[a-z]{2})?)?((?:-[^-]+)*)$",
          Pattern.CASE_INSENSITIVE);
  /**
   * Matches an opening string, string-array or plurals tag whose name is followed by whitespace
   * and then a character other than / or >. For example, it matches <string name="a"> but not
   * <string> or <string/>.
   */
  private static final Pattern stringResourcePattern =
          Pattern.compile("<(string|string-array|plurals)\\s+[^/>]");

  @Override
  public boolean isSupported(IProject project) {
    // Returns true if and only if it is an Android project
    return AndroidManifestHelper.parseForData(project) != null;
  }

  @Override
  public String getProjectName(IProject project) {
    // isSupported treats a null manifest as a non-Android project, and here a null result would
    // throw NullPointerException, so call this only on supported projects.
    ManifestData manifestData = AndroidManifestHelper.parseForData(project);
    return manifestData.getPackage();
  }

  @Override
  public String getProjectNameWithVersion(IProject project) {
    ManifestData manifestData = AndroidManifestHelper.parseForData(project);
    Integer version = manifestData.getVersionCode();
    // For example, package com.example with version code 12 gives "com.example-12", and with no
    // version code it gives "com.example".
    return version == null ? manifestData.getPackage() : (manifestData.getPackage() + "-"
            + manifestData.getVersionCode());
  }

  @Override
  public String getAppVersion(IProject project) {
    ManifestData manifestData = AndroidManifestHelper.parseForData(project);
    Integer version = manifestData.getVersionCode();
    // A missing version code yields the four-letter string "null", not a null reference.
    return version == null ? "null" : manifestData.getVersionCode().toString();
  }

  @Override
  public boolean isMainProject(IProject project) {
    ProjectState state = Sdk.getProjectState(project);
    return (!state.isLibrary());
  }

  @Override
  public List<IProject> findRelatedLibraries(IProject project) {
    ProjectState state = Sdk.getProjectState(project);
    List<ProjectState.LibraryState> libs = state.getLibraries();
    List<IProject> libProjects = Lists.newArrayList();
    for (ProjectState.LibraryState libState : libs) {
      IProject libProj = libState.getProjectState().getProject();
      libProjects.add(libProj);
    }
    return libProjects;
  }

  @Override
  public boolean buildSuccess(IProject project) {
    IProgressMonitor monitor = new NullProgressMonitor();

    try {
      // Runs a full debug build first, then checks error markers, including those in external
      // projects. A CoreException is logged and reported as false.
      ProjectHelper.doFullIncrementalDebugBuild(project, monitor);
      return !ProjectHelper.hasError(project, true /* checkExternalProjects */);
    } catch (CoreException e) {
      PluginLog.logError(e, "Not able to build the project %1$s", project.getName());
      return false;
    }
  }

  @Override
  public boolean validateResources(IProject project, List<IProject> libraries) {
    return PluginLintRunner.run(new LintIssueRegistry(), project, libraries);
  }

  @Override
  public IPath getFilePath(IPath relativePath, String lang) {
    // For example, "pt-BR" becomes "-pt-rBR".
    String targetLocale = toAndroidLocaleQualifier(lang);

    // This "1" corresponds to value folders, if any other Android resource path is changed, this
    // will not be right.

    int valueFolderIndex = 1;
    // Segment 1 is the folder under res, as in res/values-fr/strings.xml. A non-values folder
    // gives null.
    Matcher matcher = valueFolderPattern.matcher(relativePath.segment(valueFolderIndex));
    if (!matcher.matches()) {
      return null;
    }
    // Tracing res/values-fr-ldrtl/strings.xml with lang "de-AT": group 1 is "values", group 2 is
    // "-fr" and group 3 is "-ldrtl", giving res/values-de-rAT-ldrtl/strings.xml. An empty lang
    // gives values-ldrtl.
    String targetValueFolder = matcher.replaceAll("$1" + targetLocale + "$3");
    return relativePath.uptoSegment(valueFolderIndex).append(targetValueFolder)
            .append(relativePath.removeFirstSegments(valueFolderIndex + 1));
  }

  @Override
  public boolean needLocalize(IFile file, String locale) {
    // The extension is compared without its dot and case-sensitively, so STRINGS.XML is skipped.
    if (!XML_EXTENSION.equals(file.getFileExtension())) {
      return false;
    }
    String content = ServiceUtil.getFileContent(file);
    // The locale argument is not consulted; only the file content decides.
    return stringResourcePattern.matcher(content).find();
  }

  @Override
  public boolean containsLocalizableResource(IFolder folder, String locale) {
    // At project level, only the res folder qualifies, so traversal can descend into it.
    if (folder.getParent() == folder.getProject()) {
      return "res".equals(folder.getName());
    }

    Matcher matcher = valueFolderPattern.matcher(folder.getName());
    if (!matcher.matches()) {
      return false;
    }
    String androidLocaleQualifier = toAndroidLocaleQualifier(locale);
    String folderLocale = matcher.group(2);
    // An empty or null locale selects default folders with no locale part, such as values or
    // values-ldrtl. Otherwise "fr-CA" becomes "-fr-rCA", which matches values-fr-rCA
    // case-insensitively.
    if (androidLocaleQualifier.isEmpty()) {
      return folderLocale == null || folderLocale.isEmpty();
    } else {
      return androidLocaleQualifier.equalsIgnoreCase(folderLocale);
    }
  }

  private String toAndroidLocaleQualifier(String locale) {
    // Only the first hyphen gains "r", so "zh-TW" becomes "-zh-rTW".
    return locale == null || locale.isEmpty() ? "" : "-" + locale.replaceFirst("-", "-r");
  }

  @Override
  public String findLocalizableLocale(String locale) {
    return null;
  }

  @Override
  public boolean isValidResValuePath(IPath relativePath) {
    // length equal 3 is for the first level resource files, like res/values/strings.xml
    final int resValuePathSegCount = 3;
    final int resFolderIndex = 0;
    // res/values-fr/strings.xml passes, while res/values/sub/strings.xml fails the three-segment
    // check.
    if (relativePath.segmentCount() == resValuePathSegCount
            && relativePath.segment(resFolderIndex).equals("res")
            && XML_EXTENSION.equals(relativePath.getFileExtension())) {
      Matcher matcher = valueFolderPattern.matcher(relativePath.segment(1));
      if (!matcher.matches()) {
        return false;
      }
      return true;
    }
    return false;
  }
}
