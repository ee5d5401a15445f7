/*
 * Asks the user to confirm with OK or Cancel while showing an optional long text in a bordered,
 * scrollable, wrapping label under the message. confirm() opens the dialog modally and turns the
 * pressed button into a boolean.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ConfirmWithScrolledTextDialog extends MessageDialog {
  private final String scrolledText;

  public ConfirmWithScrolledTextDialog(Shell parentShell, String dialogTitle,
      String dialogMessage, String scrolledText) {
    // Buttons are OK at index 0 and Cancel at index 1, and the last argument makes OK the default
    // button, which confirm() relies on.
    super(parentShell, dialogTitle, null, dialogMessage,
        MessageDialog.CONFIRM, new String[] {IDialogConstants.OK_LABEL,
        IDialogConstants.CANCEL_LABEL}, 0);
    this.scrolledText = scrolledText;
  }

  @Override
  protected Control createCustomArea(Composite parent) {
    // With no text the custom area is left out and only the message shows.
    if (scrolledText == null) {
      return null;
    }
    ScrolledComposite scrollable = new ScrolledComposite(parent,
        SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    GridData data = new GridData(GridData.FILL_BOTH);
    scrollable.setLayoutData(data);
    Label label = new Label(scrollable, SWT.WRAP);
    label.setText(scrolledText);
    scrollable.setContent(label);

    scrollable.setExpandHorizontal(true);
    scrollable.setExpandVertical(true);
    // The label's natural size becomes the minimum, so a dialog smaller than the text gets scroll
    // bars instead of clipping it.
    scrollable.setMinSize(label.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    return scrollable;
  }

  public boolean confirm() {
    // open() returns the index of the pressed button, so OK (0) gives true, and Cancel (1) or any
    // other return code gives false.
    return open() == getDefaultButtonIndex();
  }
}
