package com.google.i18n.inkstone.eclipse.localization;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.ui.browser.AbstractWorkbenchBrowserSupport;
import org.eclipse.ui.browser.IWebBrowser;

/**
 * The tests' web browser: it loads a page and follows its redirects, as a user's browser does
 * when the user is already signed in.
 */
public class TestBrowserSupport extends AbstractWorkbenchBrowserSupport {
  @Override
  public IWebBrowser createBrowser(int style, String browserId, String name, String tooltip) {
    return createBrowser(browserId);
  }

  @Override
  public IWebBrowser createBrowser(String browserId) {
    return new IWebBrowser() {
      @Override
      public void openURL(URL url) {
        new Thread(() -> {
          try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
              in.readAllBytes();
            }
          } catch (Exception e) {
            // A page that doesn't load leaves the sign-in waiting, as it would for a user.
          }
        }, "test browser").start();
      }

      @Override
      public String getId() {
        return browserId;
      }

      @Override
      public boolean close() {
        return true;
      }
    };
  }
}
