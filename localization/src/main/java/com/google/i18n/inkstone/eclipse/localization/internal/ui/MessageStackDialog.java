/*
 * Shows an information dialog with a single OK button and a message, and under it every added
 * string joined into one scrollable, wrapping label. Callers add strings with addMessage before
 * open(), because the custom area is built from the list only when the dialog creates its
 * contents. The dialog area gets a fixed preferred size from Constants, so a long stack scrolls
 * rather than growing the window.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.api.client.util.Lists;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog with only an OK button and a resizable message area.
 *
 */
public class MessageStackDialog extends MessageDialog {
  /**
   * Kept in insertion order, and duplicates are kept too.
   */
  private List<String> messages = Lists.newArrayList();

  public MessageStackDialog(Shell parentShell, String dialogTitle,
      String dialogMessage) {
    super(parentShell, dialogTitle, null, dialogMessage,
        MessageDialog.INFORMATION, new String[] {IDialogConstants.OK_LABEL}, 0);
  }

  public void addMessage(String message) {
    messages.add(message);
  }

  @Override
  protected Control createCustomArea(Composite parent) {
    // With no messages there is no scroll area, only the message text.
    if (messages.isEmpty()) {
      return null;
    }
    ScrolledComposite scrollable = new ScrolledComposite(parent,
        SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    GridData data = new GridData(GridData.FILL_BOTH);
    scrollable.setLayoutData(data);
    Label label = new Label(scrollable, SWT.WRAP);
    StringBuilder builder = new StringBuilder();
    // Strings are joined with no separator, so callers must supply any line breaks: "a" and "b"
    // show as "ab".
    for (String message : messages) {
      builder.append(message);
    }
    label.setText(builder.toString());
    scrollable.setContent(label);

    scrollable.setExpandHorizontal(true);
    scrollable.setExpandVertical(true);
    scrollable.setMinSize(label.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    return scrollable;
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Control dialogArea = super.createDialogArea(parent);
    // The cast assumes the superclass lays out the dialog area with GridData, and the hints then
    // fix its preferred height and width.
    GridData gd = (GridData) dialogArea.getLayoutData();
    gd.heightHint = Constants.POPUP_DIALOG_HEIGHT;
    gd.widthHint = Constants.POPUP_DIALOG_WIDTH;
    return dialogArea;
  }
}
