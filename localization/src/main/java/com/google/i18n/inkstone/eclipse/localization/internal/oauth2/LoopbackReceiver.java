/*
 * Receives the OAuth authorization code on a loopback port. The order of use is: construct, pass
 * getRedirectUri in the authorization request, call waitForCode while the user signs in, then
 * close. waitForCode accepts one connection at a time until a request reaches /Callback with the
 * expected state. It answers that request with a short HTML page and returns the code, or null
 * when the provider reports an error or the deadline passes.
 */
package com.google.i18n.inkstone.eclipse.localization.internal.oauth2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the authorization code that the browser brings back to 127.0.0.1 after the sign-in.
 */
class LoopbackReceiver implements Closeable {
  private static final String CALLBACK_PATH = "/Callback";

  private final ServerSocket socket;

  LoopbackReceiver() throws IOException {
    // Port 0 picks any free port; the backlog is 1, and the socket listens only on the loopback
    // interface.
    socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // The 500 ms accept timeout makes the wait loop wake up and recheck its deadline rather than
    // block indefinitely.
    socket.setSoTimeout(500);
  }

  String getRedirectUri() {
    return "http://127.0.0.1:" + socket.getLocalPort() + CALLBACK_PATH;
  }

  /**
   * Waits for the redirect that carries the code for the given state.
   *
   * @return the code, or null when the sign-in was refused or timed out
   * @throws IOException when the receiver is closed while it waits
   */
  String waitForCode(String state, long timeoutMillis) throws IOException {
    // Accept can block up to 500 ms past the deadline. For example, timeoutMillis of 60000 can
    // take roughly 60.5 s before null is returned.
    long end = System.currentTimeMillis() + timeoutMillis;
    while (System.currentTimeMillis() < end) {
      try (Socket connection = socket.accept()) {
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
        // String.valueOf turns a null line from an empty connection into "null". A line such as
        // "GET /Callback?code=x&state=y HTTP/1.1" splits into three parts, and the request target
        // is part 1.
        String[] requestLine = String.valueOf(reader.readLine()).split(" ");
        // Without a target, "/" is used, which fails the path check and gets a 404.
        URI uri = URI.create(requestLine.length > 1 ? requestLine[1] : "/");
        Map<String, String> query = parseQuery(uri.getRawQuery());
        // Any other path, or a missing or mismatched state, gets a 404, and the loop keeps waiting
        // for the real callback.
        if (!CALLBACK_PATH.equals(uri.getPath()) || !state.equals(query.get("state"))) {
          respond(connection.getOutputStream(), "404 Not Found", "Not found.");
          continue;
        }
        // The code is null when the provider sent an error parameter instead. The page shows that
        // error, and null is returned.
        String code = query.get("code");
        respond(connection.getOutputStream(), "200 OK", code == null
            ? "The sign-in failed: " + query.get("error")
            : "You are signed in. You can close this window and go back to Eclipse.");
        return code;
      } catch (SocketTimeoutException e) {
        // Look at the clock again.
      }
    }
    return null;
  }

  private static Map<String, String> parseQuery(String query) {
    Map<String, String> values = new HashMap<String, String>();
    if (query != null) {
      for (String pair : query.split("&")) {
        int eq = pair.indexOf('=');
        // Pairs without '=' or with an empty name are dropped. For example, "a=1&b&=2" yields only
        // a=1.
        if (eq > 0) {
          values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
              URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return values;
  }

  private static void respond(OutputStream out, String status, String message)
      throws IOException {
    // Escaping & and < keeps text taken from the query, such as the error, from being read as
    // markup.
    byte[] body = ("<html><body><p>" + message.replace("&", "&amp;").replace("<", "&lt;")
        + "</p></body></html>")
        .getBytes(StandardCharsets.UTF_8);
    // The headers declare the body length and Connection: close, because the socket is closed
    // right after this response.
    out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\n"
        + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
        .getBytes(StandardCharsets.US_ASCII));
    out.write(body);
    out.flush();
  }

  @Override
  public void close() throws IOException {
    // Closing the socket makes a blocked accept throw a SocketException. That exception is not
    // caught, so it surfaces from waitForCode as an IOException.
    socket.close();
  }
}
