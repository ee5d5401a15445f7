/*
 * Shows each locale's translation progress in a check table, lets the user tick only finished
 * locales, and downloads the ticked ones. setVisible gets the progress percentages from the
 * wizard's GetTranslationController and fills the table through listItems. A selection listener
 * undoes ticks on unfinished rows. run collects the ticked locales with getSelectedLocale,
 * downloads them inside a progress runnable and keeps the result in downloaded, which the next
 * page reads through getDownloaded. The page must have been shown before run, because run reads
 * the rows that setVisible created.
 */
package com.google.i18n.inkstone.eclipse.localization.gettranslation;

import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;
import com.google.i18n.inkstone.eclipse.localization.internal.ServiceUtil;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.GtminternalclientAdapter;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.BatchConfirmationDialog;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.InteractWithGTMPage;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.Linkify;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Page to select the downloaded languages that shows the status of the ordered translation.
 */
public class StatusPage extends InteractWithGTMPage {
  /**
   * Two columns, language name then progress text. Finished rows carry their locale code as item
   * data and unfinished rows carry none; the tick veto and getSelectedLocale both rely on that
   * difference.
   */
  private Table table;
  /**
   * Created empty in createControl and given its label each time setVisible shows the page with
   * progress data.
   */
  private Link link;
  /**
   * Maps a locale to its downloaded files. The runnable inside run writes it, so it stays null
   * until run gets that far, and it can be null or empty when nothing came back.
   */
  private Map<String, List<String>> downloaded;
  
  // Gray color for disabled item.
  private static final Color GRAY = UIUtils.getInstance().getColorForDisabledItem();

  protected StatusPage(String pageName) {
    super(pageName);
    setTitle(Constants.WIZARD_PAGE_TITLE_FOR_GET);
    setControl(table);
  }

  @Override
  public void createControl(Composite parent) {
    Composite container = new Composite(parent, SWT.RESIZE);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    layout.numColumns = 1;
    
    Label header = new Label(container, SWT.WRAP);
    header.setText(Constants.STATUS_PAGE_HEADER);
    
    table = new Table(container, SWT.MULTI | SWT.CHECK | SWT.BORDER | SWT.V_SCROLL
        | SWT.H_SCROLL);
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    GridData gd = new GridData(GridData.FILL_BOTH);
    table.setLayoutData(gd);

    TableColumn column = new TableColumn(table, SWT.NULL);
    column.setText(Constants.STATUS_PAGE_LANG_COLUMN);
    column = new TableColumn(table, SWT.NULL);
    column.setText(Constants.STATUS_PAGE_PROGRESS_COLUMN);
    
    // Only let 100% ticked item to be selected.
    table.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event event) {
        TableItem item = (TableItem) event.item;
        // A CHECK detail means a checkbox was toggled rather than a row highlighted. A row without
        // data is unfinished, so the event is cancelled and setChecked(false) removes the tick. A
        // tick on a finished row refreshes the buttons so that canFlipToNextPage is asked again.
        if (event.detail == SWT.CHECK) {
          if (item.getData() == null) {
            event.detail = SWT.NONE;
            event.type = SWT.NONE;
            event.doit = false;
            item.setChecked(false);
          } else {
            // Updates the state of the buttons.
            updateButtons();
          }
        }
      }
    });
    
    Label footer = new Label(container, SWT.WRAP);
    footer.setText(Constants.STATUS_PAGE_FOOTER);
    // The link text stays unset until setVisible receives the project id from the controller.
    link = Linkify.createLink(container, SWT.BORDER);
    setControl(container);
    // Marked complete at once; an empty selection is handled in run, which then returns without
    // downloading.
    setPageComplete(true);
  }

  /**
   * Lists the downloadable locale.
   * 
   * @param progresses the progress of the translations for each locale
   */
  private void listItems(Map<String,Long> progresses, GetTranslationController controller) {
    // Only list 100% items to select.
    Map<String, Long> completed = Maps.filterValues(progresses, Predicates.equalTo(100L));
    
    // filterValues gives a live view of the entries whose value equals 100L, in the order of the
    // progress map. For example, with fr at 100 and de at 42, only fr gets a checked row here,
    // with data "fr".
    for (Map.Entry<String, Long> entry : completed.entrySet()) {
      TableItem item = new TableItem(table, SWT.NULL);
      String locale = entry.getKey();
      item.setText(0, ServiceUtil.getLangLocale(locale));
      item.setText(1, Constants.HUNDRED_PERCENT);
      item.setData(locale);
      item.setChecked(true);
    }
    
    // The complementary view holds every value other than 100, so each locale gets exactly one
    // row.
    Map<String, Long> inProgress = Maps.filterValues(progresses,
        Predicates.not(Predicates.equalTo(100L)));
    
    for (Map.Entry<String, Long> entry : inProgress.entrySet()) {
      TableItem item = new TableItem(table, SWT.NO_FOCUS | SWT.HIDE_SELECTION);
      String locale = entry.getKey();
      item.setText(0, ServiceUtil.getLangLocale(locale));
      // Builds the progress text from the number, so 42 becomes "42%".
      item.setText(1, entry.getValue() + Constants.PERCENT);
      // Grayed, gray text and no item data: the listener refuses ticks on this row and
      // getSelectedLocale skips it.
      item.setGrayed(true);
      item.setForeground(GRAY);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      setMessage(Constants.WIZARD_PAGE_DESC);
      // Clears the old progress data of different wizard.
      table.removeAll();
      // Asks the wizard's controller each time the page is shown, so the list reflects the current
      // progress.
      GetTranslationController controller = ((GetTranslationWizard) getWizard())
          .getGetTranslationController();
      Map<String, Long> progresses = controller.getRequestProgresses();
      // With no progress map the table stays empty after removeAll and the link keeps its old
      // label, so nothing can be ticked.
      if (progresses == null) {
        // Stops if it can not get request progresses.
        return;
      }
      
      listItems(progresses, controller);
      // Packs both columns only after the rows exist, so each width fits its longest text.
      for (int j = 0; j < 2; j++) {
        table.getColumn(j).pack();
      }
      String projId = controller.getGtmProjId();
      // The link points at the project's information page, built from the controller's project id.
      Linkify.setLinkLabel(link, GtminternalclientAdapter.getGTMProjectInfoPage(projId),
          Constants.GTM);
      // Updates the layout to show the link.
      link.getParent().layout(true);
    }
  }
  
  /**
   * Returns the item data of rows that are checked and not grayed, in table order. Only finished
   * rows have data, so each entry is a locale code. The list is empty when nothing is ticked.
   */
  private List<String> getSelectedLocale() {
    List<String> selected = Lists.newArrayList();
    for (TableItem item : table.getItems()) {
      if (item.getChecked() && !item.getGrayed()) {
        selected.add((String) item.getData());
      }
    }
    return selected;
  }
  
  @Override
  public void run() {
    try {
      setMessage(Constants.WIZARD_PAGE_DESC);
      
      final List<String> selected = getSelectedLocale();
      // With nothing ticked, the inherited success flag is cleared and no download starts.
      if (selected.isEmpty()) {
        success = false;
        return;
      }
      
      // Created here on the UI thread, before the work forks, and handed to the controller for
      // prompts when a file would be overwritten.
      final BatchConfirmationDialog confirmationDialog = UIUtils.getInstance()
          .createOverrideConfirmationDialog(Constants.GET_TRANSLATION);
      // JFace's run with fork and cancelable both true runs the download off the UI thread and
      // lets the user cancel it through the monitor.
      getContainer().run(true, true, new IRunnableWithProgress() {
        @Override
        public void run(IProgressMonitor monitor) {
          GetTranslationController controller = ((GetTranslationWizard) getWizard())
              .getGetTranslationController();
          downloaded = controller.downloadFilesOnLang(selected, monitor,
              confirmationDialog);
          // Success needs three things: no cancel, a non-null map and at least one locale in it.
          success = !monitor.isCanceled() && downloaded != null
              && !downloaded.isEmpty();
        }
      });
      
      // Read after the runnable has finished; a null or empty result shows a warning on the page.
      if (downloaded == null || downloaded.isEmpty()) {
        setMessage(Constants.NOTHING_DOWNLOADED, WizardPage.WARNING);
      }
      
    } catch (InvocationTargetException e) {
      PluginLog.logError(e, "Exception in progress monitor");
    } catch (InterruptedException e) {
      PluginLog.logError(e, "Exception in progress monitor");
    }
  }
  
  /**
   * Read by SuccessPageInGet to build its tree; null until run has downloaded.
   */
  protected Map<String, List<String>> getDownloaded() {
    return downloaded;
  }
  
  @Override
  public boolean canFlipToNextPage() {
    // Only active next if there is an item selected
    TableItem[] items = table.getItems();
    // True as soon as any row is checked. Unfinished rows cannot stay checked because of the
    // listener.
    for (int i = 0; i < items.length; i++) {
      if (items[i].getChecked()) {
        return true;
      }
    }
    return false;
  }
}
