/*
 * Gives one process-wide entry point to workbench UI services: the active window, shell and
 * editor, a system color, an error image and modal dialogs. initialize must run with the workbench
 * before any lookup, since every helper goes through the stored workbench and its display.
 * setInstance lets another instance, such as a subclass, take the singleton's place. The sync
 * helpers run dialog code on the UI thread through Display.syncExec and block the caller until the
 * dialog closes, passing results back through an AtomicBoolean.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.gettranslation.OverrideConfirmationDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * UI utilities from the Workbench.  The singleton instance can be replaced
 * through {@link #setInstance(UIUtils)}.
 */
public class UIUtils {
  // Singleton instance.
  private static UIUtils instance;

  /**
   * Set only by initialize, so an instance built some other way has it null unless a subclass
   * overrides getWorkbench.
   */
  private IWorkbench workbench;

  protected UIUtils() { }

  public static UIUtils getInstance() {
    return instance;
  }

  public static void setInstance(UIUtils value) {
    instance = value;
  }

  public static void initialize(IWorkbench workbench) {
    // Replaces any instance set before.
    instance = new UIUtils();
    instance.workbench = workbench;
  }

  public IWorkbench getWorkbench() {
    return workbench;
  }

  private Display getDisplay() {
    return getWorkbench().getDisplay();
  }

  /** Returns the currently-active workbench window to display modal dialogs under. */
  public IWorkbenchWindow getActiveWindow() {
    // getActiveShell, getActiveEditor and every dialog helper go through this, so they need an
    // active window. The sync helpers call it inside the UI-thread runnable.
    return getWorkbench().getActiveWorkbenchWindow();
  }

  /**
   * Gets the shell of the currently-active workbench window.
   */
  public Shell getActiveShell() {
    return getActiveWindow().getShell();
  }

  public IEditorPart getActiveEditor() {
    return getActiveWindow().getActivePage().getActiveEditor();
  }

  public boolean confirm(String title, String message) {
    return MessageDialog.openConfirm(getActiveShell(), title, message);
  }

  public boolean syncConfirm(final String title, final String message) {
    // The flag carries the answer from the UI thread back to the blocked caller and stays false
    // unless OK is pressed.
    final AtomicBoolean result = new AtomicBoolean(false);
    syncRunInUIThread(new Runnable() {
      @Override
      public void run() {
        result.set(confirm(title, message));
      }
    });
    return result.get();
  }

  public boolean syncConfirmWithScrolledText(final String title, final String message,
      final String scrolledText) {
    final AtomicBoolean result = new AtomicBoolean();
    syncRunInUIThread(new Runnable() {
      @Override
      public void run() {
        ConfirmWithScrolledTextDialog dialog = new ConfirmWithScrolledTextDialog(getActiveShell(),
            title, message, scrolledText);
        // Written on the UI thread and read after syncExec returns, so the caller sees the
        // dialog's answer.
        result.set(dialog.confirm());
      }
    });
    return result.get();
  }

  public void syncMessageStack(final String title, final String message,
      final List<String> texts) {
    syncRunInUIThread(new Runnable() {
      @Override
      public void run() {
        MessageStackDialog dialog = new MessageStackDialog(getActiveShell(),
            title, message);
        // Messages are added before open() because the scroll area is built from them when the
        // dialog opens.
        for (String text : texts) {
          dialog.addMessage(text);
        }
        dialog.open();
      }
    });
  }

  /**
   * Return a batch confirmation dialog box.
   */
  public BatchConfirmationDialog createBatchConfirmationDialog(
      String title) {
    return new BatchConfirmationDialog(this, title);
  }

  public BatchConfirmationDialog createOverrideConfirmationDialog(String title) {
    // Returns a subclass from the gettranslation package, typed as the batch dialog.
    return new OverrideConfirmationDialog(this, title);
  }

  /** Run a function in the UI thread. This will block the calling thread. */
  public void syncRunInUIThread(Runnable runnable) {
    // syncExec runs the runnable on the UI thread and waits for it. Called from the UI thread it
    // runs at once, so these helpers work from either thread.
    getDisplay().syncExec(runnable);
  }

  public Color getColorForDisabledItem() {
    // System colors belong to the display, and callers must not dispose them.
    return getDisplay().getSystemColor(SWT.COLOR_GRAY);
  }

  public Image getErrorImage() {
    // The image comes from the shared JFace registry, and callers must not dispose it.
    return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
  }
}
