package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.LocalizationController;

import org.eclipse.jface.wizard.Wizard;

/**
 * Encapsulates a plugin wizard, which contains a selection page, a workspace
 * project selection page, a page interacting with GTM and a success page.
 */
public abstract class PluginWizard extends Wizard {
  protected static final String SELECTION_PAGE = "SelectionPage";
  protected static final String LIBRARY_LIST_PAGE = "LibraryListPage";
  protected static final String SUCCESS_PAGE = "SuccessPage";
  protected static final String WORKSPACE_PROJ_SELECTION_PAGE = "WorkSpaceProjectSelectionPage";
  protected static final String FILE_LIST_PAGE = "FileListPage";
  protected static final String STATUS_PAGE = "StatusPage";

  protected SelectionPage selectionPage;
  protected PluginWizardPage workspaceProjSelPage;
  protected InteractWithGTMPage interactPage;
  protected SuccessPage successPage;

  private final LocalizationController controller;

  protected PluginWizard(LocalizationController controller) {
    // WizardDialog reads this flag when it lays out the dialog. runLongJob turns it off only for
    // the duration of its own job.
    setNeedsProgressMonitor(true);
    setHelpAvailable(false);
    setWindowTitle("Translate Android Application");
    this.controller = controller;
  }

  @Override
  public boolean performFinish() {
    // The wizard does no work on Finish; returning true just closes the dialog.
    return true;
  }

  public InteractWithGTMPage getInteractPage() {
    return interactPage;
  }

  public SuccessPage getSuccessPage() {
    return successPage;
  }

  public SelectionPage getSelectionPage() {
    return selectionPage;
  }

  public PluginWizardPage getWorkSpaceProjSelPage() {
    return workspaceProjSelPage;
  }

  /**
   * Enable "Finish" button only after the wizard flips to the
   * {@link SuccessPage}.
   */
  @Override
  public boolean canFinish() {
    // Finish is enabled only on the success page. Subclasses must set successPage before the
    // dialog first updates its buttons.
    return successPage.pageIsCurrent();
  }

  public LocalizationController getController() {
    return controller;
  }
}
