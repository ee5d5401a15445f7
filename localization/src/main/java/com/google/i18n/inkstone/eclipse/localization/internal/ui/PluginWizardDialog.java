package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.LocalizationController;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * {@link WizardDialog} has one button bar at the bottom with the following
 * buttons: Help, Next, Back, Finish and Cancel.
 *
 * <p>On the success page, the "cancel" and "next" buttons are disabled in {@link
 * #updateButtons()}.
 */
public abstract class PluginWizardDialog extends WizardDialog {
  /**
   * Label for Next on the interact page. It must be non-null by then, because it is passed to
   * setText.
   */
  protected String textForNextButton;

  public PluginWizardDialog(Shell parentShell, IWizard newWizard) {
    super(parentShell, newWizard);
    this.setHelpAvailable(newWizard.isHelpAvailable());
  }

  @Override
  public void updateButtons() {
    // The base class runs first, so the enablement below overrides its choice on the success page.
    super.updateButtons();
    IWizardPage current = getCurrentPage();
    if (current == ((PluginWizard) getWizard()).getSuccessPage()) {
      getButton(IDialogConstants.CANCEL_ID).setEnabled(false);
      getButton(IDialogConstants.NEXT_ID).setEnabled(false);
    }
    // Set the name of the NEXT button appropriately for GTM tasks.
    if (current == ((PluginWizard) getWizard()).getInteractPage()) {
      getButton(IDialogConstants.NEXT_ID).setText(textForNextButton);
    } else {
      // Next is one shared button, so its default label is restored on every page other than the
      // interact page.
      getButton(IDialogConstants.NEXT_ID).setText("Next >");
    }
  }

  /**
   * Makes sure each {@link InteractWithGTMPage} has provided its progress
   * by {@link InteractWithGTMPage#run()}, before moving to the next page.
   */
  @Override
  protected void nextPressed() {
    IWizardPage currentPage = getCurrentPage();
    PluginWizard wizard = (PluginWizard) getWizard();
    LocalizationController controller = wizard.getController();

    // If we are at a selection page, save the selected choice to the controller.
    if (currentPage == wizard.getSelectionPage()) {
      // The project is stored in the controller before advancing, so later pages read the chosen
      // project from there.
      controller.setGtmProject(((SelectionPage) currentPage).getProjSelection());
      super.nextPressed();
    } else if (currentPage == wizard.getInteractPage()) {
      ((InteractWithGTMPage) currentPage).run();
      // run() has finished by this point. If it cleared success, the wizard stays on this page.
      if (((InteractWithGTMPage) currentPage).canFlipToSuccessPage()) {
        super.nextPressed();
      }
    } else {
      super.nextPressed();
    }
  }

  /**
   * Modally run the request including widget-specific setup and cleanup.
   */
  public void runLongJob(final Runnable runnable) {
    // Save old progress monitor setting.
    Wizard wizard = (Wizard) getWizard();
    // The wizard's setting is saved here and restored after the job, so the setting is unchanged
    // once this returns.
    boolean needProgress = wizard.needsProgressMonitor();
    wizard.setNeedsProgressMonitor(false);
    // Run client.
    try {
      // fork=true runs the job off the UI thread, and cancelable=false hides Cancel. Widget access
      // inside the job must go through UIUtils.syncRunInUIThread.
      run(true, false, new IRunnableWithProgress() {
        @Override
        public void run(IProgressMonitor monitor) {
          runnable.run();
        }
      });
    } catch (InvocationTargetException e) {
      // Job failures are logged and not rethrown, so the wizard stays open.
      PluginLog.logError(e, "Exception in progress monitor");
    } catch (InterruptedException e) {
      PluginLog.logError(e, "Exception in progress monitor");
    }
    // Restore old progress monitor setting.
    wizard.setNeedsProgressMonitor(needProgress);
  }
}
