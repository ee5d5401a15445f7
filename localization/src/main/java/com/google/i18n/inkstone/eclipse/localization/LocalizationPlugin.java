/*
 * Eclipse UI plugin whose start sets up string extraction. It initializes the shared UI helper
 * with the workbench, then sets up the extraction controller with the Android extraction providers
 * and a view factory built on that helper. Only after that does it publish itself as the shared
 * instance. stop clears the shared instance before the superclass shuts down. The static helpers
 * reach the workbench display through the shared instance and post error dialogs onto the UI
 * thread.
 */
package com.google.i18n.inkstone.eclipse.localization;

import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractStringController;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractStringViewFactory;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.android.AndroidStringExtraction;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.android.AndroidProjectInfoProvider;
import com.google.i18n.inkstone.eclipse.localization.internal.ui.UIUtils;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class LocalizationPlugin extends AbstractUIPlugin {

  public static final String PLUGIN_ID = "com.google.i18n.inkstone.eclipse.LocalizationPlugin";

  // The shared instance
  private static LocalizationPlugin plugin;

  /**
   * The constructor
   */
  public LocalizationPlugin() {
  }

  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    // UIUtils must be initialized here, before the next statement passes UIUtils.getInstance to
    // the view factory.
    UIUtils.initialize(getWorkbench());
    ExtractStringController.initialize(AndroidStringExtraction.getProviders(),
        new ExtractStringViewFactory(UIUtils.getInstance()));
    // Set last, so getDefault returns null until the setup above has finished.
    plugin = this;
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    // Cleared first, so getDefault already returns null while the superclass shuts down.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   *
   * @return the shared instance
   */
  public static LocalizationPlugin getDefault() {
    return plugin;
  }

  public SupportedProjects findSupportedProjects() {
    // Each call builds a new SupportedProjects over the current workspace with a fresh Android
    // project info provider; nothing is cached.
    return new SupportedProjects(ResourcesPlugin.getWorkspace(),
        new AndroidProjectInfoProvider());
  }

  public static Display getDisplay() {
    IWorkbench bench = getDefault().getWorkbench();
    if (bench != null) {
      return bench.getDisplay();
    }
    return null;
  }

  public static final void displayError(final String title, final String message) {
    final Display display = getDisplay();
    // asyncExec queues the dialog on the display's UI thread and returns at once, so callers on
    // any thread can report an error without blocking. The active shell is looked up only when the
    // runnable runs.
    display.asyncExec(new Runnable() {
      @Override
      public void run() {
        Shell shell = display.getActiveShell();
        MessageDialog.openError(shell, title, message);
      }
    });
  }
}
