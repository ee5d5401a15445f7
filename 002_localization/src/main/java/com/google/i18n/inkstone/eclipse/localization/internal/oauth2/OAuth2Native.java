package com.google.i18n.inkstone.eclipse.localization.internal.oauth2;

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.i18n.inkstone.eclipse.localization.internal.PluginLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * OAuth 2.0 sign-in for an installed application: the authorization page opens in the external
 * browser, the code comes back to a loopback receiver on 127.0.0.1 (or is pasted into a dialog
 * when no browser can be opened), and is exchanged for tokens. The credential is kept for the IDE
 * session and refreshes itself with its refresh token.
 * <p>
 * Settings (system properties): {@value #AUTHORIZATION_URL_PROPERTY} and
 * {@value #TOKEN_URL_PROPERTY}, which default to Google's endpoints, and the client's
 * {@value #CLIENT_ID_PROPERTY} and optional {@value #CLIENT_SECRET_PROPERTY}.
 */
public class OAuth2Native {
  public static final String AUTHORIZATION_URL_PROPERTY = "localization.oauth2.authorizationUrl";
  public static final String TOKEN_URL_PROPERTY = "localization.oauth2.tokenUrl";
  public static final String CLIENT_ID_PROPERTY = "localization.oauth2.clientId";
  public static final String CLIENT_SECRET_PROPERTY = "localization.oauth2.clientSecret";

  private static final String DEFAULT_AUTHORIZATION_URL =
      "https://accounts.google.com/o/oauth2/auth";
  private static final String DEFAULT_TOKEN_URL = "https://oauth2.googleapis.com/token";
  private static final String SCOPE = "https://www.googleapis.com/auth/userinfo.email";
  private static final long SIGN_IN_TIMEOUT_MILLIS = 5 * 60 * 1000;

  private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
  private static final JsonFactory JSON_FACTORY = new JacksonFactory();

  private static OAuth2Native instance;

  /**
   * The signed-in user's credential, kept for the session.
   */
  private Credential credential;

  private OAuth2Native() {
  }

  public static synchronized OAuth2Native getInstance() {
    if (instance == null) {
      instance = new OAuth2Native();
    }
    return instance;
  }

  /**
   * Returns the session's credential, signing the user in first when there is none yet.
   *
   * @return the credential, or null when the user didn't complete the sign-in
   * @throws IOException when the sign-in server can't be reached or refuses the code
   */
  public synchronized Credential authorize() throws IOException {
    if (credential != null) {
      return credential;
    }
    String clientId = System.getProperty(CLIENT_ID_PROPERTY);
    if (clientId == null) {
      throw new IOException("No OAuth 2.0 client id; set the system property "
          + CLIENT_ID_PROPERTY);
    }
    AuthorizationCodeFlow flow = new AuthorizationCodeFlow.Builder(
        BearerToken.authorizationHeaderAccessMethod(),
        HTTP_TRANSPORT,
        JSON_FACTORY,
        new GenericUrl(System.getProperty(TOKEN_URL_PROPERTY, DEFAULT_TOKEN_URL)),
        new ClientParametersAuthentication(clientId, System.getProperty(CLIENT_SECRET_PROPERTY)),
        clientId,
        System.getProperty(AUTHORIZATION_URL_PROPERTY, DEFAULT_AUTHORIZATION_URL))
        .setScopes(Collections.singleton(SCOPE))
        .build();

    try (LoopbackReceiver receiver = new LoopbackReceiver()) {
      String state = new BigInteger(130, new SecureRandom()).toString(32);
      String url = flow.newAuthorizationUrl()
          .setRedirectUri(receiver.getRedirectUri())
          .setState(state)
          .build();
      String code = openBrowser(url) ? waitForCode(receiver, state) : askForCode(url);
      if (code == null) {
        return null;
      }
      TokenResponse response = flow.newTokenRequest(code)
          .setRedirectUri(receiver.getRedirectUri())
          .execute();
      credential = flow.createAndStoreCredential(response, null);
      return credential;
    }
  }

  /**
   * Opens the URL in the workbench's external browser.
   *
   * @return false when no browser could be opened
   */
  private static boolean openBrowser(final String url) {
    final AtomicBoolean opened = new AtomicBoolean();
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        try {
          PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL(url));
          opened.set(true);
        } catch (Exception e) {
          PluginLog.logWarning(e, "Could not open an external browser for the sign-in.");
        }
      }
    });
    return opened.get();
  }

  /**
   * Waits for the browser to bring the code back. On the UI thread the wait shows a progress
   * dialog that can be cancelled.
   */
  private static String waitForCode(final LoopbackReceiver receiver, final String state)
      throws IOException {
    if (Display.getCurrent() == null) {
      return receiver.waitForCode(state, SIGN_IN_TIMEOUT_MILLIS, null);
    }
    final AtomicReference<String> code = new AtomicReference<String>();
    try {
      new ProgressMonitorDialog(Display.getCurrent().getActiveShell()).run(true, true,
          monitor -> {
            monitor.beginTask("Waiting for the sign-in in the web browser...",
                IProgressMonitor.UNKNOWN);
            try {
              code.set(receiver.waitForCode(state, SIGN_IN_TIMEOUT_MILLIS, monitor));
            } catch (IOException e) {
              throw new InvocationTargetException(e);
            }
          });
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof IOException ? (IOException) e.getCause()
          : new IOException(e.getCause());
    } catch (InterruptedException e) {
      return null;
    }
    return code.get();
  }

  /**
   * Asks the user to open the URL and paste the code given back.
   */
  private static String askForCode(final String url) {
    final AtomicReference<String> code = new AtomicReference<String>();
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        InputDialog dialog = new InputDialog(Display.getDefault().getActiveShell(),
            "Sign in to Google Services",
            "Open this address in a web browser, sign in, and paste the code you get here:\n\n"
                + url, "", null);
        if (dialog.open() == Window.OK && !dialog.getValue().trim().isEmpty()) {
          code.set(dialog.getValue().trim());
        }
      }
    });
    return code.get();
  }
}
