/*
 * Loads the GTM projects that match a set of app names, using a connected
 * GtminternalclientAdapter, and then answers index-based queries about them. The create factories
 * connect first and fetch the list once. Every later accessor reads the gtmProjects list stored by
 * that fetch and addresses projects by their position in it, so the indexes from
 * getProjDisplayNames, getGtmProjectIndex and the get-by-index methods all follow the same order.
 * The list has three states: null when the fetch threw, empty when nothing was found or no names
 * were given, and non-empty otherwise.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.gtm;

import com.google.api.services.gtminternalclient.model.GtminternalclientProject;
import com.google.common.annotations.VisibleForTesting;
import com.google.i18n.inkstone.eclipse.localization.LocalizationPlugin;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Encapsulates a set of {@link GtmProject}s available at GTM.
 */
public class ActiveGtmProjects {

  /**
   *  Encapsulates Gtm RPC call options.
   */
  public enum ListOption {
    /**
     * Each option is passed unchanged to the adapter's listProjects call, which decides what it
     * means.
     */
    PREPARING_ONLY,
    DONE_PREPARING,
    BOTH
  }

  /**
   * Stays null only when the list call threw, which lets hasProject, emptyProject and
   * getProjDisplayNames tell a failed load from an empty one.
   */
  private List<GtminternalclientProject> gtmProjects;
  private GtminternalclientAdapter internalClient;

  private ActiveGtmProjects() {
  }

  /**
   * Factory method.
   */
  public static ActiveGtmProjects create(Set<String> appNames, ListOption listOption) {
    // Returns null when the adapter could not be created or connected, so callers must check the
    // result before using it.
    return create(createAdapter(), appNames, listOption);
  }

  private static GtminternalclientAdapter createAdapter() {
    try {
      GtminternalclientAdapter client = new GtminternalclientAdapter();
      // A false result from connect yields null without showing anything; only an IOException
      // produces the error dialog.
      if (!client.connect()) {
        return null;
      }
      return client;
    } catch (IOException e) {
      LocalizationPlugin.displayError("Operation failed. Please try again later.",
          "Could not connect to Google Translation Manager. Please try again later.");
    }
    return null;
  }

  /**
   * Factory method. The method will get called in unit tests.
   */
  @VisibleForTesting
  static ActiveGtmProjects create(
      GtminternalclientAdapter client, Set<String> appNames, ListOption listOption) {
    // Passes a failed connection on to the caller as a null instance.
    if (client == null) {
      return null;
    }
    ActiveGtmProjects instance = new ActiveGtmProjects();
    instance.internalClient = client;
    // The return value is ignored here; the outcome of the fetch is recorded only in gtmProjects.
    instance.getGtmProjects(appNames, listOption);
    return instance;
  }

  public String getCurrentUserEmail() {
    return internalClient.getCurrentUserEmail();
  }

  private List<GtminternalclientProject> getGtmProjects(Set<String> appNames, ListOption listOption) {
    // With no app names, no call is made and the list becomes empty, so emptyProject reports true.
    if (!appNames.isEmpty()) {
      try {
        gtmProjects = internalClient.listProjects(appNames, listOption);
        // A null reply from the adapter is turned into an empty list, meaning the load worked but
        // found no projects.
        if (gtmProjects == null) {
          gtmProjects = new ArrayList<GtminternalclientProject>();
        }
        return gtmProjects;
      } catch (IOException e) {
        // Both exceptions leave gtmProjects unassigned, which on a new instance keeps it null.
        return null;
      } catch (GtmExecutionException e) {
        return null;
      }
    }
    gtmProjects = new ArrayList<GtminternalclientProject>();
    return gtmProjects;
  }

  /**
   * Returns true if at least one project has been loaded.
   */
  public boolean hasProject() {
    return gtmProjects != null && !gtmProjects.isEmpty();
  }
  
  /**
   * Returns true if there is loaded but no projects. Returns false if it has
   * not loaded or has valid gtm projects.
   */
  public boolean emptyProject() {
    return gtmProjects != null && gtmProjects.isEmpty();
  }

  public String[] getProjDisplayNames() {
    if (gtmProjects == null) {
      return null;
    }
    if (gtmProjects.isEmpty()) {
      return new String[0];
    }
    String[] names = new String[gtmProjects.size()];
    int index = 0;
    for (GtminternalclientProject proj : gtmProjects) {
      // Produces entries such as "Name (com.example.app)", in the same order as the indexes used
      // by the other methods.
      names[index++] = String.format("%1$s (%2$s)", 
          proj.getProjectName(), proj.getAppPackageName());
    }
    return names;
  }

  public int getGtmProjectIndex(String appName) {
    int index = 0;
    for (GtminternalclientProject gtmProj : gtmProjects) {
      if (gtmProj.getAppPackageName().equals(appName)) {
        return index;
      }
      index++;
    }
    // Returns the first index when no package name equals appName, so a miss looks the same as a
    // match at index 0.
    return 0;
  }

  public GtmProject createGtmProject(int index) {
    return new GtmProject(internalClient, gtmProjects.get(index));
  }

  public String getGtmProjectName(int index) {
    return gtmProjects.get(index).getProjectName();
  }

  public List<String> getSrcDocFullPaths(int index) {
    return gtmProjects.get(index).getSrcDocFullPaths();
  }

  public void updateProjectProgress(int index) {
    String projectDbkey = gtmProjects.get(index).getId();
    try {
      this.internalClient.updateProjectProgress(projectDbkey);
    } catch (GtmExecutionException e) {
      // Server errors are logged, but connection errors below are dropped, so the caller never
      // learns whether the update happened.
      PluginLog.logError("in updateProjectProgress: " + e.getMessage());
    } catch (IOException e) {
      // Connection errors are ignored here.
    }
  }

  /**
   * A root path is named as appName or appName-version.
   */
  public static String getAppNameFromRootPath(String rootPath) {
    // Returns the text before the first hyphen: "myapp-2" gives "myapp", and a name without a
    // hyphen is returned whole.
    return rootPath.split("-")[0];
  }

  public static String getVersionFromRootPath(String rootPath) {
    String[] components = rootPath.split("-");
    // Without a hyphen, this returns the literal string "null" rather than a null reference; for
    // "myapp-2-beta", only "2" is returned.
    if (components.length == 1) {
      return "null";
    }
    return components[1];
  }
}
