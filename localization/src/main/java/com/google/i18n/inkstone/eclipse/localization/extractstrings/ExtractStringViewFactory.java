/*
 * UI side of extraction: it builds the single and batch confirmation dialogs and selects a
 * string's range in an editor. selectString rejects positions with an invalid offset. It then
 * opens the file in the workbench's default editor for its name. If that editor, or one of its
 * pages, is a text editor, it sets a text selection over the string. A false result makes the
 * controller log the string and skip it.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Factory to create dialogs, etc, related with the UI.
 */
public class ExtractStringViewFactory implements IExtractViewFactory {

  private final UIUtils ui;

  public ExtractStringViewFactory(UIUtils uiUtils) {
    this.ui = uiUtils;
  }

  @Override
  public boolean selectString(StringPosition stringPosition) {
    int start = stringPosition.getCharStart();
    int end = stringPosition.getCharEnd();

    // Either offset equal to INVALID_INDEX means there is no range to select.
    if (start == Constants.INVALID_INDEX || end == Constants.INVALID_INDEX) {
      return false;
    }

    // The length is end minus start; for example, start 120 and end 135 select 15 characters
    // beginning at 120.
    TextSelection selection = new TextSelection(start, end - start);
    ITextEditor editor = openTextEditor(stringPosition.getFile());
    if (editor == null) {
      return false;
    }
    editor.getSelectionProvider().setSelection(selection);
    // Success means the selection provider reports a non-null selection after the set.
    return editor.getSelectionProvider().getSelection() != null;
  }

  @Override
  public ExtractStringDialog createSingleExtractionDialog() {
    return ExtractStringDialog.createSingleExtractionDialog(ui);
  }

  @Override
  public ExtractStringDialog createBatchExtractionDialog() {
    return ExtractStringDialog.createBatchExtractionDialog(ui);
  }

  private ITextEditor openTextEditor(IFile file) {
    IWorkbenchWindow window = ui.getActiveWindow();
    IWorkbenchPage workbenchPage = window.getActivePage();
    // The editor is chosen from the registry's default for the file name.
    IEditorDescriptor desc = ui.getWorkbench().getEditorRegistry().getDefaultEditor(file.getName());
    IEditorInput input = new FileEditorInput(file);

    IEditorPart editor;
    try {
      // By IWorkbenchPage contract, openEditor activates an editor that is already open on the
      // same input instead of opening a second one.
      editor = workbenchPage.openEditor(input, desc.getId());
    } catch (PartInitException e) {
      // A failure to open is logged, shown to the user and then reported as a null editor.
      String message = String.format("Can not open file '%1$s' for extraction.",
          file.getName());
      PluginLog.logError(e, message);
      LocalizationPlugin.displayError("Extraction failed", message);
      return null;
    }

    if (editor instanceof ITextEditor) {
      return (ITextEditor) editor;
    }

    // For a multi-page editor, the pages open on this input are searched for a text editor. The
    // first one found is activated so the selection is visible.
    if (editor instanceof MultiPageEditorPart) {
      MultiPageEditorPart multiEditor = (MultiPageEditorPart) editor;
      IEditorPart[] pages = multiEditor.findEditors(input);
      for (IEditorPart page : pages) {
        if (page instanceof ITextEditor) {
          multiEditor.setActiveEditor(page);
          return (ITextEditor) page;
        }
      }
    }
    // Null when the opened editor offers no text editor for the file.
    return null;
  }
}
