package com.google.i18n.inkstone.eclipse.localization.internal.ui;

import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Creates {@link Link} widgets that open their targets in an external browser.
 */
public class Linkify {
  private static final String TAG_A = "<a>"; //$NON-NLS-1$
  private static final String TAG_A_WITH_HREF_FORMAT = "<a href=\"%1$s\">"; //$NON-NLS-1$


  /**
   * Create a {@link Link} that will open the Play publishing console.  Set the resulting
   * link's text by calling {@link #setLinkLabel(Link, String, String)}.
   */
  public static Link createPlayLink(Composite container, String label) {
    Link link = createLink(container, SWT.BORDER);
    setLinkLabel(link, "https://play.google.com/apps/publish/v2/", label);
    return link;
  }

  public static Link createLink(Composite container, int style) {
    Link link = new Link(container, style);
    link.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event event) {
        // For a Link selection, SWT puts the clicked anchor's href here, or the anchor text when
        // there is no href.
        String uri = event.text;
        try {
          // Failures are logged rather than rethrown, so a click never raises an exception into
          // the UI thread.
          PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser()
              .openURL(new URL(uri));
        } catch (PartInitException e) {
          PluginLog.logWarning(e, "Could not open external browser, or could not navigate to "
              + uri);
        } catch (MalformedURLException e) {
          PluginLog.logError(e, "%1$s is malfromed.", uri);
        }
      }
    });
    return link;
  }

  public static void setLinkLabel(Link link, String uri, String label) {
    // Only the bare "<a>" tag is rewritten, in every occurrence. For example, "Open
    // <a>console</a>" becomes "Open <a href=\"uri\">console</a>". Tags that already carry
    // attributes are left as they are.
    link.setText(label.replace(TAG_A, String.format(TAG_A_WITH_HREF_FORMAT, uri)));
  }
}
