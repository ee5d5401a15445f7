/*
 * First wizard page, whose content depends on the controller's active Translation Manager
 * projects. With a project, it shows the base selection controls plus a hint that includes the
 * user's email. With no projects, it shows a link explaining how to create a translation project.
 * Otherwise it shows an error saying the project could not be fetched. Only the first case runs
 * the base createControl.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.i18n.inkstone.eclipse.localization.internal.ui.Linkify;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.SelectionPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * SelectionPage for supplying additional contents to the base class.
 */
public class SelectionPageInRequest extends SelectionPage {
  /** Right single quotation mark used as apostrophe in the messages. */
  private static final String QUOT = "\u2019";

  public SelectionPageInRequest(String pageName) {
    super(pageName);

    setTitle("Upload Strings for Translation");
  }

  @Override
  public void createControl(Composite parent) {
    // Set up UI for project link, information, etc.
    if (getController().getActiveGtmProjects().hasProject()) {
      // projLabel and the page control exist only after the base createControl, so the relabel and
      // the extra label must follow it; the control is cast to a Composite.
      super.createControl(parent);
      projLabel.setText("Upload files for:   ");
      Composite container = (Composite) getControl();
      Label label = new Label(container, SWT.WRAP);
      label
          .setText(String
              .format(
                  "\n\nDon" + QUOT
                      + "t see the right translation project? Make sure you (%s) are\n"
                      + "logged in to the right account, and the APK matches a project in your workspace. "
                      + "Projects\nwhere orders were placed can" + QUOT
                      + "t be edited here - you" + QUOT + "ll have to create a new project.",
                  getEmail()));
    } else if (getController().getActiveGtmProjects().emptyProject()) {
      // The link itself becomes the page control, placed directly on parent.
      Link link =
          Linkify
              .createPlayLink(
                  parent,
                  String
                      .format(
                          "It looks like you (%s) don" + QUOT + "t have any translation projects yet.\n\n"
                              + "To start translating your application, you" + QUOT
                              + "ll need to create a translation project for\n"
                              + "your APK in <a>Google Play Developer Console</a>. In the APK tab of your application,\n"
                              + "look for the option to order translations.\n\n"
                              + "Still don"
                              + QUOT
                              + "t see the right translation project? Make sure you" + QUOT
                              + "re logged in to the right\n"
                              + "account, and the APK matches a project in your workspace. Projects where orders were\n"
                              + "placed can"
                              + QUOT
                              + "t be edited here - you" + QUOT + "ll have to create a new project.",
                          getEmail()));
      setControl(link);
    } else {
      // Reached when hasProject and emptyProject are both false, so the page shows only this
      // label.
      Label label = new Label(parent, SWT.WRAP);
      label
          .setText("\n\nCould not get project from Google Translation Manager. Please try again later.");
      label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      setControl(label);
    }
  }
}
