/*
 * Final wizard page that shows a success message above a list of every path the controller reports
 * as uploaded, in OS path form. The list is refilled from the controller's stored upload result
 * each time the page becomes visible.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.SuccessPage;

import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * Success Page for summary the uploading results.
 */
public class SuccessPageInRequest extends SuccessPage {
  /**
   * SWT list widget, not java.util.List; filled in setVisible.
   */
  private List list;

  protected SuccessPageInRequest(String pageName) {
    super(pageName);

    setTitle("Upload Strings for Translation");
  }

  @Override
  public void createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);

    CLabel label = new CLabel(container, SWT.NULL);
    Image img = getSuccessImage();
    label.setImage(img);
    label.setText("Your files have been successfully uploaded!");

    list = new List(container, SWT.BORDER);
    GridData gd = new GridData(GridData.FILL_BOTH);
    list.setLayoutData(gd);

    Label tips = new Label(container, SWT.NULL);
    tips
        .setText("To finish ordering the translation, please go back to the translation ordering flow in\n"
            + "Google Play Developer Console.");

    setControl(container);
    // The page counts as complete at once, so the wizard can finish from here.
    setPageComplete(true);
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);

    if (visible) {
      RequestTranslationController controller =
          ((RequestTranslationWizard) getWizard()).getRequestTranslationController();
      // Clearing first keeps repeated visits from listing paths twice.
      list.removeAll();
      for (IPath path : controller.getUploadedFiles()) {
        // toOSString uses the platform's path separators.
        list.add(path.toOSString());
      }
    }
  }
}
