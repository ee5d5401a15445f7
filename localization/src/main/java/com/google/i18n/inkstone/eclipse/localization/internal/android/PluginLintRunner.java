package com.google.i18n.inkstone.eclipse.localization.internal.android;

import com.android.ide.eclipse.adt.internal.lint.EclipseLintClient;
import com.android.ide.eclipse.adt.internal.lint.LintViewPart;
import com.android.tools.lint.client.api.IssueRegistry;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Runs a {@link LintJob} synchronously on a project and its library projects, shows the results in
 * the lint view and reports an error to the user if any issues were found.
 */
@SuppressWarnings("restriction")
public class PluginLintRunner {
  /**
   * A call to run Android lint on the specified project and all library projects it depends on.
   */
  public static boolean run(IssueRegistry registry, IProject project, List<IProject> libraries) {
    // The project comes first, followed by its libraries in the given order.
    List<IResource> resources = new ArrayList<IResource>();
    resources.add(project);
    resources.addAll(libraries);

    EclipseLintClient client = new EclipseLintClient(registry, resources, null, false);
    client.setCollectNodes(true);
    // Cancel any lint jobs that are still running, without waiting for them.
    cancelCurrentJobs(false);

    // Earlier jobs are cancelled first so that this run is the only one active.
    LintJob job = new LintJob(registry, client, resources, null);
    job.schedule();
    try {
      // Blocks until lint finishes, which makes run synchronous and lets the issue nodes be read
      // afterwards.
      job.join();
      LintViewPart.show(resources);
      // Passes only when the job was not fatal and no issue nodes were collected.
      boolean noWarning = (!job.isFatal() && client.getIssueNodes() == null);
      if (!noWarning) {
        LocalizationPlugin.displayError("There are String format related lint errors",
                "Please run Android Lint tools, check"
                        + " Lint Warnings view, and fix the warnings before uploading resource"
                        + " files.\n"
                        + "\nrun lint: bring up context menu on selected project, select"
                        + "\nAndroid Tools -> RunLint: Check for Common Errors");
      }
      return noWarning;
    } catch (InterruptedException e) {
      // An interrupted wait is logged and the interrupt kept. Lint did not finish, so run then falls
      // through to return false.
      PluginLog.logError(e);
      Thread.currentThread().interrupt();
    }
    return false;
  }

  /**
   * With wait false, jobs are only cancelled; with wait true, each one is joined as well, and an
   * interruption on one is logged while the rest are still joined.
   */
  private static void cancelCurrentJobs(boolean wait) {
    Job[] currentJobs = LintJob.getCurrentJobs();
    for (Job job : currentJobs) {
      job.cancel();
    }
    if (wait) {
      for (Job job : currentJobs) {
        try {
          job.join();
        } catch (InterruptedException e) {
          PluginLog.logError(e);
        }
      }
    }
  }
}
