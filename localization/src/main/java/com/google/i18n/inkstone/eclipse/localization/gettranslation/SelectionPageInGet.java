/*
 * Wizard page where the user picks a translation project and, for each application root path in
 * it, the local workspace project that should receive the downloaded translations. Each change of
 * translation project refreshes the controller's progress and rebuilds one label and one combo per
 * root path in a scrollable two-column grid. setProjects turns the combos into index selections
 * and hands them to the controller inside a long-running job.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.OptionalCombo;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.SelectionPage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * Selection page for getting translation.
 */
public class SelectionPageInGet extends SelectionPage {

  /**
   * One combo per entry of rootPaths, in the same order; rebuilt whenever the translation project
   * changes.
   */
  private List<OptionalCombo> projs;
  /**
   * Root paths of the selected translation project; entry i pairs with combo i in projs.
   */
  private List<String> rootPaths;
  private Composite projectsContainer;

  public SelectionPageInGet(String pageName) {
    super(pageName);
    setTitle("Download Translated Strings");
  }

  @Override
  public void createControl(Composite parent) {
    // Without an available project, the page shows only an explanatory label as its control
    // instead of the selection UI.
    if (getController().getActiveGtmProjects().hasProject()) {
      super.createControl(parent);
      projLabel.setText("Download translations for:   ");
      // The control serve as the container.
      Composite container = (Composite) getControl();
      // The header label for displaying where the strings should be translated to.
      Label header = new Label(container, SWT.WRAP);
      header.setText("Download translations to:");
      header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      // Container for projects.
      createProjectsContainer(container);
      // Project progress
      updateProjectProgress(getProjSelection());
      // Project mapping
      updateProjectMappingList(getProjSelection());
    } else {
      String text;
      // An empty project list and a failed fetch get different messages; the first names the
      // account returned by getEmail.
      if (getController().getActiveGtmProjects().emptyProject()) {
        text = String.format(
            "\n\n" +
            "It looks like you (%s) don’t have any translation projects yet.\n\n" +
            "Make sure you are logged in to the right account, and the APK matches a project " +
            "in your workspace.\n" +
            "Projects where orders were not placed can’t be edited here - " +
            "you need to place order first.",
            getEmail());
      } else {
        text = "\n\nCould not get project from Google Translation Manager. Please try again later.";
      }
      // The label is parented to the wizard's parent and set as the page control, because
      // super.createControl is not called in this branch.
      Label label = new Label(parent, SWT.WRAP);
      label.setText(text);
      label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      setControl(label);
    }
  }

  /**
   * Builds the scrollable area for the mapping rows. projectsContainer is its content and is
   * resized again after rows are added, so the scroll range follows the new size.
   */
  private void createProjectsContainer(Composite parent) {
    ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
        SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    scrolledComposite.setExpandHorizontal(true);
    scrolledComposite.setExpandVertical(true);
    scrolledComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

    projectsContainer = new Composite(scrolledComposite, SWT.NONE);
    scrolledComposite.setContent(projectsContainer);
    GridLayout layout = new GridLayout(2, true);
    projectsContainer.setLayout(layout);
    projectsContainer.setSize(projectsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT));
  }

  @Override
  protected void selectionChanged(int oldSelection, int newSelection) {
    // Reselecting the same project keeps the existing combos and their choices.
    if (oldSelection == newSelection) {
      return;
    }
    updateProjectProgress(newSelection);
    updateProjectMappingList(newSelection);
    super.selectionChanged(oldSelection, newSelection);
  }

  private void updateProjectProgress(int index) {
    ((GetTranslationController) getController()).updateProjectProgress(index);
  }

  /**
   * Update project mapping list.
   */
  private void updateProjectMappingList(int index) {
    // Dispose all previous controls
    for (Control child : projectsContainer.getChildren()) {
      // Old labels and combos are disposed so rows from the previous project do not pile up in the
      // grid.
      child.dispose();
    }
    // A new list, not an appended one, so projs lines up with the new rootPaths.
    projs = Lists.newArrayList();

    rootPaths = ((GetTranslationController) getController()).getRootPaths(index);
    createProjectMappingList(projectsContainer, rootPaths);
  }

  private void createProjectMappingList(Composite container, List<String> rootPaths) {
    Map<String, String> rootPathToDisplay = compRootPathToDisplay(rootPaths);
    // For initial default Combo selection.
    Map<String, Integer> rootPathToProjIndex = getController().getSupportedProjects()
        .compRootPathToProjIndex(rootPaths);
    for (String rootPath : rootPaths) {
      Label label = new Label(container, SWT.WRAP);
      label.setText(rootPathToDisplay.get(rootPath));
      label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      String appName = ActiveGtmProjects.getAppNameFromRootPath(rootPath);
      String[] projNames = getController().getSupportedProjects().getProjLocalNames(appName);

      // Requires an entry for every root path in the index map; a missing one makes intValue fail.
      int currentIndex = rootPathToProjIndex.get(rootPath).intValue();
      OptionalCombo proj;
      // No candidates yields an empty combo with a message. A single candidate is offered only
      // when the default index is 0; otherwise that row is empty too. Two or more candidates yield
      // a full list with a do-not-download item.
      if (projNames == null || projNames.length == 0) {
        proj = OptionalCombo.createWithEmptyList(container, "No matched project in the workspace.");
      } else if (projNames.length == 1) {
        if (currentIndex == 0) {
          proj = OptionalCombo.createWithSingleItem(container, projNames[0]);
        } else {
          proj = OptionalCombo.createWithEmptyList(
              container, "No matched project in the workspace.");
        }
      } else {
        proj = createProjectCombo(container, projNames, currentIndex);
      }
      proj.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      projs.add(proj);
    }
    container.setSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    container.layout(true, true);
  }

  private OptionalCombo createProjectCombo(Composite container, String[] projNames, int selected) {
    // The extra item lets the user decline downloading for this application.
    OptionalCombo proj = OptionalCombo.createWithListAndNullItem(container, projNames,
        "N/A - I do not want to download.");
    Combo combo = (Combo) proj.getControl();
    // Each combo change calls updateButtons, so the button state can follow the new choice.
    combo.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event e) {
        updateButtons();
      }
    });
    combo.select(selected);
    return proj;
  }

  private Map<String, String> compRootPathToDisplay(List<String> rootPaths) {
    Map<String, String> rootPathToDisplay = Maps.newHashMap();
    String display;
    for (String rootPath : rootPaths) {
      String appName = ActiveGtmProjects.getAppNameFromRootPath(rootPath);
      String version = ActiveGtmProjects.getVersionFromRootPath(rootPath);

      // A version equal to the text "null" counts as absent. For example, the label reads "MyApp:"
      // instead of "MyApp, version 3:".
      if (version.equals("null")) {
        display = String.format("%s:", appName);
      } else {
        display = String.format("%1$s, version %2$s:", appName, version);
      }
      rootPathToDisplay.put(rootPath, display);
    }
    return rootPathToDisplay;
  }

  /**
   * Sets project selections to the controller.
   * Returns true if the selections are valid.
   */
  public boolean setProjects() {
    // Relies on updateProjectMappingList having built projs and rootPaths together.
    assert rootPaths.size() == projs.size();
    List<Integer> selections = Lists.newArrayList();
    for (OptionalCombo proj : projs) {
      selections.add(proj.getSelection());
    }

    // The flag carries the controller's verdict out of the Runnable. It starts false, so failure
    // is reported unless the body sets it.
    final AtomicBoolean result = new AtomicBoolean(false);
    ((GetTranslationWizardDialog) getContainer())
        .runLongJob(new Runnable() {
          @Override
          public void run() {
            GetTranslationController controller =
                ((GetTranslationWizard) getWizard()).getGetTranslationController();
            // The controller rebuilds its root-path mapping and rejects the choice if two
            // applications share one project or a chosen project fails to build.
            result.set(controller.setProjects(rootPaths, selections));
          }
        });
    return result.get();
  }

  @Override
  public boolean canFlipToNextPage() {
    if (!super.canFlipToNextPage()) {
      return false;
    }
    // A single selection other than INVALID_INDEX is enough; rows left at INVALID_INDEX map to no
    // project in the controller and download nothing.
    for (OptionalCombo proj : projs) {
      if (proj.getSelection() != Constants.INVALID_INDEX) {
        return true;
      }
    }
    return false;
  }
}
