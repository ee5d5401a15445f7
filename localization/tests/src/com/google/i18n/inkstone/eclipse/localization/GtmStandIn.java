/*
 * Starts a GtmStandIn server as a separate Java process and points the plug-in's client and
 * OAuth2Native sign-in at it through system properties. start picks a free port, launches the jar,
 * checks the first output line, then sets the properties and clears the OAuth2Native singleton so
 * the next sign-in begins with no credential. close destroys the process and waits for it to exit.
 */
package com.google.i18n.inkstone.eclipse.localization;

import com.google.api.services.gtminternalclient.Gtminternalclient;
import com.google.i18n.inkstone.eclipse.localization.internal.oauth2.OAuth2Native;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The GTM stand-in server, started as its own program on a free loopback port, with the settings
 * that point the plug-in's client and sign-in at it. Each start begins a new IDE session, with
 * nobody signed in.
 */
final class GtmStandIn implements AutoCloseable {
  static final Path DATA = Paths.get(System.getProperty("gtm.server.data"));

  private final Process process;

  private GtmStandIn(Process process) {
    this.process = process;
  }

  static GtmStandIn start(Path dataFile) throws Exception {
    int port;
    // Binding port 0 asks the system for a free port, which is released again so the server can
    // bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    Process process = new ProcessBuilder(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-jar", System.getProperty("gtm.server.jar"), Integer.toString(port), dataFile.toString())
        .redirectErrorStream(true)
        .start();
    // Standard error is merged into this stream, so a startup error message ends up in the
    // exception text.
    String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    if (line == null || !line.startsWith("GTM stand-in listening")) {
      process.destroy();
      throw new IllegalStateException("The GTM stand-in did not start: " + line);
    }
    String root = "http://127.0.0.1:" + port + "/";
    System.setProperty(Gtminternalclient.ROOT_URL_PROPERTY, root);
    System.setProperty(OAuth2Native.AUTHORIZATION_URL_PROPERTY, root + "o/oauth2/auth");
    System.setProperty(OAuth2Native.TOKEN_URL_PROPERTY, root + "o/oauth2/token");
    System.setProperty(OAuth2Native.CLIENT_ID_PROPERTY, "localization-tests");
    // Clearing the private static instance field drops the credential cached by an earlier test.
    Field instance = OAuth2Native.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    return new GtmStandIn(process);
  }

  @Override
  public void close() throws Exception {
    process.destroy();
    process.waitFor();
  }
}
