package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A yes-no-askall dialog box.
 * <p>
 * It can be triggered from a background process; the dialog itself is
 * always opened in the UI thread.
 *
 */
public class BatchConfirmationDialog extends MessageDialog {
  private final UIUtils ui;

  /**
   * needAsk starts true, so the first confirm() always shows the dialog. A "to all" answer sets it
   * false, and later calls return the stored answer without asking.
   */
  private boolean needAsk = true;
  private boolean confirmed = false;

  protected BatchConfirmationDialog(UIUtils uiUtils, String dialogTitle) {
    super(uiUtils.getActiveShell(), dialogTitle, null, null,
        MessageDialog.CONFIRM, null, 0);
    this.ui = uiUtils;
  }

  /**
   * Return whether to confirm the operation.
   */
  public boolean confirm(String message) {
    // The message is set before opening so that each prompt shows this call's text.
    this.message = message;
    if (needAsk) {
      // This blocks until the dialog closes, so confirmed already holds the user's answer when it
      // is returned.
      ui.syncRunInUIThread(new Runnable() {
        @Override
        public void run() {
          open();
        }
      });
    }
    return confirmed;
  }

  protected String getYesLabel() {
    return IDialogConstants.YES_LABEL;
  }

  protected String getNoLabel() {
    return IDialogConstants.NO_LABEL;
  }

  protected String getYesToAllLabel() {
    return IDialogConstants.YES_TO_ALL_LABEL;
  }

  protected String getNoToAllLabel() {
    return IDialogConstants.NO_TO_ALL_LABEL;
  }

  /**
   * Create button in the button bar, in order of YES, NO, YES_ALL, and NO_ALL.
   */
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    addAnswerButton(parent, IDialogConstants.YES_ID, getYesLabel(), true, true);
    addAnswerButton(parent, IDialogConstants.NO_ID, getNoLabel(), false, true);
    // A subclass that returns null for a "to all" label drops that button, which leaves only
    // per-item answers.
    if (getYesToAllLabel() != null) {
      addAnswerButton(parent, IDialogConstants.YES_TO_ALL_ID, getYesToAllLabel(),
          true, false);
    }
    if (getNoToAllLabel() != null) {
      addAnswerButton(parent, IDialogConstants.NO_TO_ALL_ID, getNoToAllLabel(),
          false, false);
    }
  }

  /**
   * When the dialog box is closed through an window control button, set the
   * confirmation result to false.
   */
  @Override
  protected void handleShellCloseEvent() {
    // Closing the window counts as "No" for this item only. needAsk is reset so the next call asks
    // again.
    this.confirmed = false;
    this.needAsk = true;
    close();
  }

  private Button addAnswerButton(Composite parent, int id, String label,
      final boolean confirmResult, final boolean askAgain) {
    // Only the No-to-all button is the default. When its label is null, no button is the default.
    boolean isDefault = id == IDialogConstants.NO_TO_ALL_ID;
    Button button = createButton(parent, id, label, isDefault);
    button.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        confirmed = confirmResult;
        needAsk = askAgain;
        close();
      }
    });
    return button;
  }
}
