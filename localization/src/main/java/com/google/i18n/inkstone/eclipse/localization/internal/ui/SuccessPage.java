package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.common.io.Closeables;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.io.InputStream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * A base wizard page class when the result of this plugin wizard is
 * successful.
 */
public abstract class SuccessPage extends PluginWizardPage {
  private static final String IMAGE_FILE_NAME = "icons/success.png";

  protected SuccessPage(String pageName) {
    super(pageName);
  }

  @Override
  public IWizardPage getPreviousPage() {
    // The success page is terminal: there is no Back and no Next, so the user can only finish.
    return null;
  }

  @Override
  public boolean canFlipToNextPage() {
    return false;
  }

  public boolean pageIsCurrent() {
    return isCurrentPage();
  }

  @Override
  public IWizardPage getNextPage() {
    return null;
  }

  /**
   * Get the success image, or null if the image file is not found.
   */
  protected Image getSuccessImage() {
    ClassLoader loader = this.getClass().getClassLoader();
    // The path is resolved from the class loader's root, not relative to this package.
    InputStream inputStream = loader.getResourceAsStream(IMAGE_FILE_NAME);
    if (inputStream == null) {
      PluginLog.logWarning(String.format("Image file %1$s is not found.", IMAGE_FILE_NAME));
      return null;
    }
    // Every call creates a new Image, which the caller owns and must dispose.
    Image img;
    try {
      img = new Image(Display.getDefault(), inputStream);
    } finally {
      Closeables.closeQuietly(inputStream);
    }
    return img;
  }
}
