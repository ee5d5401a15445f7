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
import java.math.BigInteger;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * OAuth 2.0 sign-in for an installed application: the authorization page opens in the external
 * browser, the code comes back to a loopback receiver on 127.0.0.1 (or is pasted into the dialog
 * shown meanwhile), and is exchanged for tokens. The credential is kept for the IDE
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
      openBrowser(url);
      String code = waitForCode(receiver, state, url);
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
   * Opens the URL in the workbench's external browser; a failure is only logged, since the user
   * can still open the URL by hand.
   */
  private static void openBrowser(final String url) {
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        try {
          PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL(url));
        } catch (Exception e) {
          PluginLog.logWarning(e, "Could not open an external browser for the sign-in.");
        }
      }
    });
  }

  /**
   * Waits for the code, which the browser brings back to the receiver or the user pastes into
   * the dialog shown meanwhile. The dialog closes by itself when the browser brings the code.
   *
   * @return the code, or null when the user cancelled
   */
  private static String waitForCode(final LoopbackReceiver receiver, final String state,
      final String url) {
    final CompletableFuture<String> received = CompletableFuture.supplyAsync(
        new Supplier<String>() {
          @Override
          public String get() {
            try {
              return receiver.waitForCode(state, SIGN_IN_TIMEOUT_MILLIS);
            } catch (IOException e) {
              return null;
            }
          }
        });
    final AtomicReference<String> pasted = new AtomicReference<String>();
    final Display display = Display.getDefault();
    display.syncExec(new Runnable() {
      @Override
      public void run() {
        final InputDialog dialog = new InputDialog(display.getActiveShell(),
            "Sign in to Google Services",
            "Please sign in with the web browser that opened. Without one, open the address below,"
                + " sign in, and replace the address with the code you get.", url, null);
        received.thenAccept(new Consumer<String>() {
          @Override
          public void accept(final String code) {
            display.asyncExec(new Runnable() {
              @Override
              public void run() {
                if (code != null && dialog.getShell() != null
                    && !dialog.getShell().isDisposed()) {
                  dialog.close();
                }
              }
            });
          }
        });
        if (dialog.open() == Window.OK && dialog.getValue() != null
            && !dialog.getValue().trim().equals(url)) {
          pasted.set(dialog.getValue().trim());
        }
      }
    });
    String code = received.getNow(null);
    return code != null ? code : pasted.get();
  }
}
