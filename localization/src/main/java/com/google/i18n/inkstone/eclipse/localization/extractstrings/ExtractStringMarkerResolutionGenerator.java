/*
 * Supplies quick fixes for an extraction marker. Extract String hands the marker to the
 * controller's single-extraction flow and is offered only when the controller says the string can
 * be extracted. Ignore is always offered and deletes the marker.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator;

/**
 * Quick fix resolution for hardcoded strings.
 */
public class ExtractStringMarkerResolutionGenerator implements IMarkerResolutionGenerator {

  public IMarkerResolution[] getResolutions(IMarker marker) {
    if (ExtractStringController.getInstance().canExtractMarkedString(marker)) {
      return new IMarkerResolution[] {
          new Extract(),
          new Ignore()
      };
    }
    return new IMarkerResolution[] {
        new Ignore()
    };
  }

  class Ignore implements IMarkerResolution {
    private static final String RESOLUTION_LABEL_IGNORE = "Ignore";

    @Override
    public String getLabel() {
      return RESOLUTION_LABEL_IGNORE;
    }

    @Override
    public void run(IMarker marker) {
      // Deleting the marker is all Ignore does; the source text is left unchanged.
      ExtractStringMarker.delete(marker);
    }
  }

  class Extract implements IMarkerResolution {
    private static final String RESOLUTION_LABEL_EXTRACT = "Extract String";

    @Override
    public String getLabel() {
      return RESOLUTION_LABEL_EXTRACT;
    }

    @Override
    public void run(IMarker marker) {
      ExtractStringController.getInstance().extractMarkedString(marker);
    }
  }
}
