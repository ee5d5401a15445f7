/*
 * Confirmation dialog that shows a string and its proposed resource id in a two-column grid and
 * reports the user's choice. The two factory methods differ only in button labels. The single
 * variant uses Cancel for no and null for both to-all labels. The batch variant uses Skip, Extract
 * All and Stop. isStopped reads the return code left by the most recent confirm call.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * The Extract String confirmation dialog.
 */
public abstract class ExtractStringDialog extends BatchConfirmationDialog {
  private static final String DIALOG_TITLE = "Extract string";
  private static final String STRING_LABEL = "String";
  private static final String ID_LABEL = "Extract as string resource";
  private static final String EXTRACT_BUTTON_LABEL = "Extract";
  private static final String EXTRACT_ALL_BUTTON_LABEL = "Extract All";

  private String stringToExtract;
  private String resourceId;

  /**
   * Private, so the only instances are the two anonymous variants built by the factories below.
   */
  private ExtractStringDialog(UIUtils ui) {
    super(ui, DIALOG_TITLE);
  }

  public static ExtractStringDialog createSingleExtractionDialog(UIUtils ui) {
    return new ExtractStringDialog(ui) {
      @Override protected String getNoLabel() {
        return IDialogConstants.CANCEL_LABEL;
      }

      @Override protected String getYesToAllLabel() {
        // Null to-all labels in the single variant contrast with the batch variant's Extract All
        // and Stop labels.
        return null;
      }

      @Override protected String getNoToAllLabel() {
        return null;
      }
    };
  }

  public static ExtractStringDialog createBatchExtractionDialog(UIUtils ui) {
    return new ExtractStringDialog(ui) {
      @Override protected String getNoLabel() {
        return IDialogConstants.SKIP_LABEL;
      }

      @Override protected String getYesToAllLabel() {
        return EXTRACT_ALL_BUTTON_LABEL;
      }

      @Override protected String getNoToAllLabel() {
        return IDialogConstants.STOP_LABEL;
      }
    };
  }

  public boolean confirmExtraction(String stringToExtract, String resourceId) {
    // The fields are set before confirm because createCustomArea reads them when the dialog
    // contents are built.
    this.stringToExtract = stringToExtract;
    this.resourceId = resourceId;
    return confirm(null);
  }

  public boolean isStopped() {
    // True when the last answer was the no-to-all button, labelled Stop in the batch variant; the
    // controller's batch loop checks it before each marker.
    return getReturnCode() == IDialogConstants.NO_TO_ALL_ID;
  }

  @Override
  protected String getYesLabel() {
    return EXTRACT_BUTTON_LABEL;
  }

  public Image getImage() {
    return null;
  }

  protected Control createCustomArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    // Two columns that need not be equal in width, so each caption sits on the same row as its
    // value.
    composite.setLayout(new GridLayout(2 , false));

    // Captions are right-aligned. Values get a border and fill the remaining width, so a long
    // string stretches its column rather than its caption.
    createLabel(composite, STRING_LABEL, SWT.NONE, GridData.HORIZONTAL_ALIGN_END);
    createLabel(composite, stringToExtract, SWT.BORDER, GridData.FILL_HORIZONTAL);

    createLabel(composite, ID_LABEL, SWT.NONE, GridData.HORIZONTAL_ALIGN_END);
    createLabel(composite, resourceId, SWT.BORDER, GridData.FILL_HORIZONTAL);
    return composite;
  }

  private static Label createLabel(Composite parent, String text, int style, int layout) {
    Label label = new Label(parent, style);
    label.setText(text);
    label.setLayoutData(new GridData(layout));
    return label;
  }
}
