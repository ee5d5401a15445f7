/*
 * Wizard page that shows each project's localizable resources as a check-box tree and uploads the
 * files the user checks. setVisible rebuilds the tree from the controller's
 * FileSelectionDataSupplier and marks invalid projects as disabled. The selection listener keeps
 * each parent checked or grayed to match its children. canFlipToNextPage rebuilds resourceFiles
 * from the checked leaves and asks the controller to validate them, and run later uploads that
 * same list in a progress runnable, storing the result in uploaded. The upload therefore uses the
 * list from the most recent canFlipToNextPage call that found a checked item.
 */
package com.google.i18n.inkstone.eclipse.localization.requesttranslation;

import com.google.common.collect.Lists;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.ResourceTree;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.InteractWithGTMPage;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Page of the request translation flow with the UI that allows the user to select
 * files to be uploaded.
 *
 */
public class FileListPage extends InteractWithGTMPage {
  /**
   * Key for per-item data that holds whether the item's project passed validation; it is kept
   * apart from the unkeyed item data, which holds the IFile on leaf items.
   */
  private static final String ENABLE_KEY = "ENABLE";

  private Tree tree;
  /**
   * Checked leaf files, rebuilt by each canFlipToNextPage call that finds at least one checked
   * item, and read by run.
   */
  private List<IFile> resourceFiles;
  /**
   * Paths returned by the controller's last upload; assigned inside the progress runnable.
   */
  private List<IPath> uploaded;

  protected FileListPage(String pageName) {
    super(pageName);

    setTitle("Upload Strings for Translation");
    setControl(tree);
  }

  /**
   * Recomputes the item's state from its children, then repeats for each ancestor up to the root.
   * A grayed input forces checked and grayed all the way up. Otherwise the item stays ungrayed
   * only if every child is ungrayed and shares its checked state. Example: a folder with one
   * checked and one unchecked child becomes checked and grayed, and so do all its ancestors. A
   * null item ends the walk above a top-level item.
   */
  private static void checkPath(TreeItem item, boolean checked, boolean grayed) {
    if (item == null) {
      return;
    }
    if (grayed) {
      checked = true;
    } else {
      TreeItem[] items = item.getItems();
      for (int i = 0; i < items.length; i++) {
        TreeItem nextItem = items[i];
        if (nextItem.getGrayed() || checked != nextItem.getChecked()) {
          checked = grayed = true;
          break;
        }
      }
    }
    item.setChecked(checked);
    item.setGrayed(grayed);

    checkPath(item.getParentItem(), checked, grayed);
  }

  /**
   * Gives the item and all its descendants the same checked state and clears gray, so a click on a
   * folder applies to every file under it.
   */
  private static void checkItems(TreeItem item, boolean checked) {
    item.setGrayed(false);
    item.setChecked(checked);

    TreeItem[] items = item.getItems();
    for (int i = 0; i < items.length; i++) {
      checkItems(items[i], checked);
    }
  }

  @Override
  public void createControl(Composite parent) {

    Composite container = new Composite(parent, SWT.RESIZE);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    layout.numColumns = 1;

    Label label = new Label(container, SWT.WRAP);
    label.setText("Select files to upload for translation.");

    tree = new Tree(container, SWT.CHECK | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
    GridData gd = new GridData(GridData.FILL_BOTH);
    tree.setLayoutData(gd);
    // A check click on an enabled item cascades down first and then recomputes the ancestors;
    // checkPath reads the children's new states, so this order matters.
    tree.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event event) {
        if (event.detail == SWT.CHECK) {
          TreeItem item = (TreeItem) event.item;
          // Every item built by setItemData carries this key.
          boolean enable = ((Boolean) item.getData(ENABLE_KEY)).booleanValue();
          if (enable) {
            boolean checked = item.getChecked();
            checkItems(item, checked);
            checkPath(item.getParentItem(), checked, false);
          } else {
            // disable the check
            event.detail = SWT.NONE;
            event.type = SWT.None;
            event.doit = false;
            // Clearing the box undoes the user's click, so disabled projects stay unselected.
            item.setChecked(false);
          }
        }
        // Runs for every selection event, not only check clicks.
        updateButtons();
      }
    });

    Label bottom = new Label(container, SWT.BORDER | SWT.WRAP);
    bottom.setText("Please make sure your strings are finalized before proceeding. Once files are "
        + "uploaded,\nadditional changes made will not be translated.");

    setControl(container);
    setPageComplete(true);
  }

  /**
   * Collects checked files depth first into resourceFiles. Items with no data are projects or
   * folders and are only descended into. Leaf items carry their IFile and are added when checked,
   * whatever their parents' state.
   */
  private void getSelections(TreeItem[] items) {
    for (TreeItem item : items) {
      Object data = item.getData();
      if (data == null) {
        getSelections(item.getItems());
      } else if (item.getChecked()) {
        resourceFiles.add((IFile) data);
      }
    }
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      setMessage("Powered by Android Developer Tools and Google Translation Manager.");

      // Clearing first keeps the tree from gaining duplicate projects each time the page is shown
      // again.
      tree.removeAll();

      RequestTranslationController controller =
          ((RequestTranslationWizard) getWizard()).getRequestTranslationController();
      FileSelectionDataSupplier data = controller.getFileSelectionData();

      // The supplier iterates in name order, so projects appear sorted by display name.
      for (FileSelectionDataSupplier.FileSelectionData dataEntry : data) {
        TreeItem projTreeItem = new TreeItem(tree, SWT.NONE);
        setItemData(projTreeItem, dataEntry.getName(), dataEntry.getResourceTree(),
            dataEntry.isValid());
        if (!dataEntry.isValid()) {
          projTreeItem.setImage(UIUtils.getInstance().getErrorImage());
        }
      }

      if (!data.isAllValid()) {
        setMessage("Projects with errors or string related lint warnings have been disabled. "
            + "Please fix issues before uploading strings.", IMessageProvider.WARNING);
      }
    }
  }

  /**
   * Builds the subtree for resourceTree under treeItem and gives every descendant the project's
   * validity: invalid items start unchecked, disabled and drawn in the disabled color. Only leaves
   * get an IFile as data; inner nodes recurse over their members.
   */
  private void setItemData(TreeItem treeItem, String name, ResourceTree resourceTree,
      boolean isValid) {
    treeItem.setText(name);
    treeItem.setChecked(isValid);
    treeItem.setData(ENABLE_KEY, isValid);
    if (!isValid) {
      treeItem.setForeground(UIUtils.getInstance().getColorForDisabledItem());
    }

    if (resourceTree.isLeaf()) {
      treeItem.setData(resourceTree.getFile());
    } else {
      Map<String, ResourceTree> members = resourceTree.getMembers();
      for (Map.Entry<String, ResourceTree> entry : members.entrySet()) {
        TreeItem subItem = new TreeItem(treeItem, SWT.NONE);
        setItemData(subItem, entry.getKey(), entry.getValue(), isValid);
      }
    }
  }

  @Override
  public void run() {
    try {
      setMessage("Powered by Android Developer Tools and Google Translation Manager.");
      RequestTranslationController controller =
          ((RequestTranslationWizard) getWizard()).getRequestTranslationController();
      // Re-uploading needs explicit consent; declining sets success to false and skips the upload.
      boolean resourceUploaded = controller.isResourceUploaded();
      if (resourceUploaded) {
        boolean confirm =
            UIUtils
                .getInstance()
                .syncConfirm(
                    "Request Translation for Project " + controller.getAppName(),
                    "The project has resource files uploaded. \n\n"
                        + "Click OK if you want to re-upload resource files, "
                        + "which will remove all the resource files previously uploaded "
                        + "and upload the resource files you just selected.");

        if (!confirm) {
          success = false;
          return;
        }
      }

      // Runs the upload in a forked thread with no cancel button. If the runnable throws, the
      // exception arrives as InvocationTargetException and the empty check below is skipped.
      getContainer().run(true, false, new IRunnableWithProgress() {
        @Override
        public void run(IProgressMonitor monitor) {
          RequestTranslationController controller =
              ((RequestTranslationWizard) getWizard()).getRequestTranslationController();
          uploaded = controller.uploadFiles(resourceFiles, monitor);
          // Success needs an uncancelled monitor and at least one uploaded path.
          success = !monitor.isCanceled() && !uploaded.isEmpty();
          monitor.done();
        }
      });

      // Only a fully empty result warns; a partial upload sets no message here.
      if (uploaded.isEmpty()) {
        setMessage("Nothing uploaded", IMessageProvider.WARNING);
      }
    } catch (InvocationTargetException e) {
      PluginLog.logError(e, "Exception in progress monitor");
    } catch (InterruptedException e) {
      PluginLog.logError(e, "Exception in progress monitor");
    }
  }

  /**
   * Returns true as soon as any item at any depth is checked. status is returned only for an empty
   * array, so the top-level call with false yields false for an empty tree.
   */
  private boolean itemChecked(TreeItem[] items, boolean status) {
    if (items.length == 0) {
      return status;
    } else {
      for (int i = 0; i < items.length; i++) {
        if (items[i].getChecked()) {
          return true;
        } else if (itemChecked(items[i].getItems(), false)) {
          return true;
        }
      }
      return false;
    }
  }

  @Override
  public boolean canFlipToNextPage() {
    // Clears any earlier validation error so it does not linger after the selection changes.
    setErrorMessage(null);

    boolean checked = itemChecked(tree.getItems(), false);
    if (!checked) {
      return false;
    }

    // A fresh list each time, so a file the user unchecks drops out of the next upload.
    resourceFiles = Lists.newArrayList();
    getSelections(tree.getItems());

    RequestTranslationController controller =
        (RequestTranslationController) getController();
    // Fails when files from two different projects map to the same root path.
    if (!controller.validateFilesToUpload(resourceFiles)) {
      setErrorMessage("Uploading files from projects that have the same version is not supported.");
      return false;
    }

    return true;
  }
}
