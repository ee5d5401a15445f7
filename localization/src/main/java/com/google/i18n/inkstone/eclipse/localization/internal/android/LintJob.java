/*
 * Eclipse background job that clears the lint markers of each given resource and then runs one
 * LintDriver over the resources' local files. Cancelling the job forwards the cancel to the
 * running driver through a volatile field. Jobs mark themselves with the LintJob class as their
 * family, which is how getCurrentJobs finds them. isFatal reads the client, so it is meaningful
 * only after run has finished.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.android;

import com.android.ide.eclipse.adt.internal.lint.EclipseLintClient;
import com.android.tools.lint.client.api.IssueRegistry;
import com.android.tools.lint.client.api.LintDriver;
import com.android.tools.lint.client.api.LintRequest;
import com.google.common.collect.Lists;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job that runs Android lint with the given registry and client over the given resources.
 */
@SuppressWarnings("restriction")
public class LintJob extends Job {
  private final IssueRegistry registry;
  private final EclipseLintClient client;
  private final List<? extends IResource> resources;
  /**
   * Volatile because canceling is called from a thread other than the one running run. The field
   * stays null until run creates the driver.
   */
  private volatile LintDriver driver;

  /**
   * @param source not read; every one of {@code resources} is checked
   */
  public LintJob(IssueRegistry registry, EclipseLintClient client,
      List<? extends IResource> resources, IResource source) {
    super("Running Android Lint");
    this.registry = registry;
    this.client = client;
    this.resources = resources;
  }

  /**
   * Returns the lint jobs that are scheduled or running.
   */
  public static Job[] getCurrentJobs() {
    return Job.getJobManager().find(LintJob.class);
  }

  @Override
  public boolean belongsTo(Object family) {
    // This family test is what lets Job.getJobManager().find(LintJob.class) return only these
    // jobs.
    return family == LintJob.class;
  }

  /**
   * Whether a fatal issue was reported by the last run.
   */
  public boolean isFatal() {
    return client.hasFatalErrors();
  }

  @Override
  protected void canceling() {
    // Reading the field once keeps the null check and the cancel call on the same driver object.
    LintDriver current = driver;
    if (current != null) {
      current.cancel();
    }
  }

  @Override
  protected IStatus run(IProgressMonitor monitor) {
    List<File> files = Lists.newArrayList();
    for (IResource resource : resources) {
      IPath location = resource.getLocation();
      // A resource with no local location is left out of the analysis, but its markers are still
      // cleared below.
      if (location != null) {
        files.add(location.toFile());
      }
      try {
        // Old lint markers are removed first so results from an earlier run don't linger. false
        // matches only this exact marker type, and DEPTH_INFINITE includes all children.
        resource.deleteMarkers(EclipseLintClient.MARKER_LINT, false, IResource.DEPTH_INFINITE);
      } catch (CoreException e) {
        PluginLog.logError(e, "Can not clear the lint markers of {0}", resource.getName());
      }
    }
    // A RuntimeException thrown by lint becomes an ERROR status instead of escaping the job.
    try {
      driver = new LintDriver(registry, client);
      driver.analyze(new LintRequest(client, files));
    } catch (RuntimeException e) {
      return new Status(IStatus.ERROR, LocalizationPlugin.PLUGIN_ID, "Android Lint failed", e);
    }
    // A cancel request still yields CANCEL_STATUS even if analyze ran to completion.
    return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
  }
}
