/*
 * Holds the supported-project source and, once initialized, the active GTM project list from which
 * a chosen GtmProject is built by index. Subclasses supply the list option that shapes the list.
 * Call initialize before getActiveGtmProjects or setGtmProject(int), because both read the list it
 * builds.
 */
package com.google.i18n.inkstone.eclipse.localization;

import com.google.common.annotations.VisibleForTesting;
import com.google.i18n.inkstone.eclipse.localization.internal.SupportedProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.ActiveGtmProjects;
import com.google.i18n.inkstone.eclipse.localization.internal.gtm.GtmProject;

/**
 * Controller for finding active GTM projects.
 */
public abstract class LocalizationController {
  private ActiveGtmProjects activeGtmProjects;
  private final SupportedProjects supportedProjects;
  protected GtmProject gtmProject;

  public LocalizationController(SupportedProjects supportedProjects) {
    this.supportedProjects = supportedProjects;
  }

  public boolean initialize() {
    // Builds the list from the supported projects' main app names and the subclass option. A null
    // result from create is stored as is, and the method then returns false.
    activeGtmProjects = ActiveGtmProjects.create(
        getSupportedProjects().getMainAppNames(),
        getListOption());
    return activeGtmProjects != null;
  }

  @VisibleForTesting
  void initialize(ActiveGtmProjects gtmProjects) {
    activeGtmProjects = gtmProjects;
  }

  public abstract ActiveGtmProjects.ListOption getListOption();

  public SupportedProjects getSupportedProjects() {
    return supportedProjects;
  }

  public ActiveGtmProjects getActiveGtmProjects() {
    return activeGtmProjects;
  }

  public void setGtmProject(int index) {
    // The index is passed unchanged to createGtmProject on the list built by initialize.
    setGtmProject(getActiveGtmProjects().createGtmProject(index));
  }

  public void setGtmProject(GtmProject proj) {
    gtmProject = proj;
  }
}
