/*
 * Holds the Android logic that both extraction providers share: getProviders returns the Java and
 * layout providers, generateStringId proposes a resource ID, and extract runs the ADT
 * extract-string refactoring with that ID. ID generation reads every file under /res/values/ into
 * one ID-to-text map. It then picks an ID that is free or that already holds the same text. Both
 * methods strip one pair of surrounding double quotes from the text first.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings.android;

import com.android.ide.eclipse.adt.internal.refactorings.extractstring.ExtractStringRefactoring;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractionException;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.IExtractProvider;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.StringPosition;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.android.XmlStringFileHelper;

import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ltk.core.refactoring.CheckConditionsOperation;
import org.eclipse.ltk.core.refactoring.PerformRefactoringOperation;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class AndroidStringExtraction {
  /**
   * Matches each run of non-word characters, plus an empty position at the start when the text
   * begins with a digit; e.g. Hello, world! becomes hello_world_ and 3 apples becomes _3_apples.
   */
  private static final Pattern NON_LETTER_PATTERN = Pattern.compile("((^(?=\\d))|([^\\d\\w]))+");
  private static final String QUOTATION_MARK = "\"";
  private static final String UNDERLINE_MARK = "_";

  private static final String RESOURCE_DIR = "/res/values/";
  private static final String STRING_RESOURCE_FILENAME = "strings.xml";

  public static Iterable<IExtractProvider> getProviders() {
    return Lists.newArrayList(new CodeExtractProvider(), new LayoutExtractProvider());
  }

  static void extract(StringPosition hardcodedString, String id)
      throws ExtractionException {
    // Needs an active workbench window and editor, and the current selection must be a text
    // selection or the cast throws.
    ExtractStringRefactoring extractor = new ExtractStringRefactoring(hardcodedString.getFile(),
        getActiveEditor(), (ITextSelection) getCurrentSelection());

    String text = getText(hardcodedString);
    extractor.setNewStringId(id);
    extractor.setNewStringValue(text);
    // Only this occurrence is replaced; other Java or XML uses of the same text are left as they
    // are.
    extractor.setReplaceAllJava(false);
    extractor.setReplaceAllXml(false);
    extractor.setTargetFile(RESOURCE_DIR + STRING_RESOURCE_FILENAME);

    // Check both initial and final conditions.
    PerformRefactoringOperation operation = new PerformRefactoringOperation(extractor,
        CheckConditionsOperation.ALL_CONDITIONS);
    try {
      operation.run(new NullProgressMonitor());
    } catch(CoreException e) {
      throw new ExtractionException(String.format("Extract string '%1$s' failed.",
          hardcodedString.getText()), e);
    }
  }

  static String generateStringId(StringPosition hardcodedString) {
    String text = getText(hardcodedString);
    String idBase = NON_LETTER_PATTERN.matcher(text).replaceAll(UNDERLINE_MARK)
        .toLowerCase();
    IProject project = hardcodedString.getFile().getProject();
    Map<String, String> stringMap = findAllStringsInResource(project);
    // The base ID is reused both when no resource has it and when it already maps to this same
    // text, so extracting equal strings twice gives the same ID.
    if (isAvailableId(stringMap, idBase, text)) {
      return idBase;
    }

    // Next, any existing ID that already holds this exact text is reused, even if its name differs
    // from the base.
    String existingId = findIdForString(stringMap, text);
    if (existingId != null) {
      return existingId;
    }
    
    // Try to make ID unique by adding consecutive numbers.
    for (int i = 2;; ++i) {
      String id = idBase + Integer.toString(i);
      if (isAvailableId(stringMap, id, text)) {
        return id;
      }
    }
  }

  private static Map<String, String> findAllStringsInResource(IProject project) {
    final XmlStringFileHelper helper = new XmlStringFileHelper();
    final Map<String, String> stringMap = Maps.newHashMap();
    try {
      // Visits every file under the folder, subfolders included; putAll lets a later file
      // overwrite an ID seen in an earlier one.
      project.getFolder(RESOURCE_DIR).accept(new IResourceVisitor() {
        public boolean visit(IResource resource) {
          if (resource instanceof IFile) {
            Map<String, String> stringsInFile = helper.getResIdsForFile(project,
                resource.getProjectRelativePath().toString());
            stringMap.putAll(stringsInFile);
          }
          return true;
        }
      });
    } catch (CoreException e) {
      // On failure the strings gathered so far, possibly none, are returned, so ID generation
      // treats the unread IDs as free.
      PluginLog.logError(e);
    }
    return stringMap;
  }

  private static boolean isAvailableId(Map<String, String> stringMap, String id, String text) {
    String resourceText = stringMap.get(id);
    return (resourceText == null || text.equals(resourceText));
  }

  private static String findIdForString(Map<String, String> stringMap, String text) {
    for (Map.Entry<String, String> entry : stringMap.entrySet()) {
      if (text.equals(entry.getValue())) {
        return entry.getKey();
      }
    }
    return null;
  }

  private static String getText(StringPosition hardcodedString) {
    String text = hardcodedString.getText();
    // The length check keeps a lone quote from counting as both opening and closing quote; "Hi"
    // with its quotes becomes Hi.
    if (text.length() >= 2 && text.startsWith(QUOTATION_MARK) && text.endsWith(QUOTATION_MARK)) {
      return text.substring(1, (text.length() - 1));
    }
    return text;
  }

  private static IWorkbenchWindow getActiveWindow() {
    return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
  }

  private static IEditorPart getActiveEditor() {
    return getActiveWindow().getActivePage().getActiveEditor();
  }

  private static ISelection getCurrentSelection() {
    return getActiveWindow().getSelectionService().getSelection();
  }
}
