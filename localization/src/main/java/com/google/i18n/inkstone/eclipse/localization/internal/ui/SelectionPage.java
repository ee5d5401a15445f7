/*
 * Builds a wizard page whose top row pairs a label with a chooser of the active GTM projects, and
 * keeps the chosen index in step with it. createControl lays out the row, then populateProjList
 * asks the controller for the projects, builds the chooser and preselects the project that matches
 * the active app name. Each selection event stores the new index, passes old and new index to the
 * subclass hook selectionChanged, and refreshes the wizard buttons. The page allows paging forward
 * only while the controller reports at least one project.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * A base page for doc or library selection page.  Subclasses of this class will
 * fill the selection page with specific content.
 */
public abstract class SelectionPage extends PluginWizardPage {
  protected Label projLabel;
  private OptionalCombo proj;
  protected String[] projNames;

  /**
   * Starts at Constants.INVALID_INDEX, so the first selection event reports that as the old value.
   * Only selection events update it, not the select calls made while populating.
   */
  private int projSelection = Constants.INVALID_INDEX;

  protected SelectionPage(String pageName) {
    super(pageName);
  }

  @Override
  public void createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    Composite projPlaceholder = new Composite(container, SWT.NONE);
    projPlaceholder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    GridLayoutFactory.fillDefaults().numColumns(2).extendedMargins(0, 0, 0, 0)
        .applyTo(projPlaceholder);

    projLabel = new Label(projPlaceholder, SWT.NONE);
    populateProjList(projPlaceholder);

    setControl(container);
    setPageComplete(true);
  }

  private void populateProjList(Composite container) {
    ActiveGtmProjects gtmProjsInstance = getController().getActiveGtmProjects();
    // Without projects no chooser is built and proj stays null. getProjSelection needs a chooser,
    // so it must be called only when projects exist, which canFlipToNextPage also checks.
    if (!gtmProjsInstance.hasProject()) {
      return;
    }
    projNames = gtmProjsInstance.getProjDisplayNames();
    createProjectCombo(container);

    String appName = getController().getSupportedProjects().getActiveAppName();
    // With no active app name the first project is chosen. Otherwise the index the GTM projects
    // report for that name is used. When there is one project, a fixed label shows it and select
    // is ignored.
    if (appName == null) {
      proj.select(0);
    } else {
      int index = gtmProjsInstance.getGtmProjectIndex(appName);
      proj.select(index);
    }
  }

  private void createProjectCombo(Composite container) {
    // An earlier chooser is disposed so that a rebuild does not leave two controls in the row.
    if (proj != null) {
      proj.getControl().dispose();
    }

    proj = OptionalCombo.create(container, projNames);
    proj.getControl().addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event e) {
        int oldSelection = projSelection;
        projSelection = getProjSelection();
        selectionChanged(oldSelection, projSelection);
        updateButtons();
      }
    });
    proj.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // The row is resized and laid out again so that the new control gets space next to the label.
    container.setSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    container.layout(true /*changed*/, true /*all*/);
  }

  public int getProjSelection() {
    return proj.getSelection();
  }

  /** Perform logic when the target selection changed. */
  protected void selectionChanged(int oldSelection, int newSelection) {
  }

  /** Enable or disable controls based on the page content. */
  protected void updateButtons() {
    getContainer().updateButtons();
  }

  @Override
  public boolean canFlipToNextPage() {
    return getController().getActiveGtmProjects().hasProject();
  }

  protected String getEmail() {
    return getController().getActiveGtmProjects().getCurrentUserEmail();
  }

}
