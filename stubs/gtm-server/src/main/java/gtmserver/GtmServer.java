// Stand-in for the GTM service (the translation-manager server) and for Google's OAuth 2.0 sign-in
// server, which can't be had here. A plain program on the JDK's HTTP server, on 127.0.0.1.
package gtmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Serves the sign-in endpoints under {@code /o/oauth2/} and the service under
 * {@code /gtminternalclient/v1/}. Usage: {@code GtmServer <port> [data file]}.
 */
public class GtmServer {
  static final String SERVICE_PATH = "/gtminternalclient/v1/";

  private final HttpServer server;
  private final GtmData data;
  /** Codes, refresh tokens and access tokens, each to the e-mail of its user. */
  private final Map<String, String> codes = new ConcurrentHashMap<>();
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
  private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

  public GtmServer(int port, Path dataFile) throws IOException {
    data = new GtmData(dataFile);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/o/oauth2/auth", this::authorize);
    server.createContext("/o/oauth2/token", this::token);
    server.createContext(SERVICE_PATH, this::service);
  }

  public static void main(String[] args) throws IOException {
    if (args.length < 1) {
      System.err.println("Usage: GtmServer <port> [data file]");
      System.exit(2);
    }
    Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/gtm-server/gtm-data.json");
    GtmServer server = new GtmServer(Integer.parseInt(args[0]), dataFile);
    server.start();
    System.out.println("GTM stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  /** Signs the user in at once and sends the browser back to the client with a fresh code. */
  private void authorize(HttpExchange exchange) throws IOException {
    // Unlike Google's sign-in server, nothing here checks client_id, scope or whether redirect_uri
    // is registered, and no page asks the user anything: every request is redirected straight back
    // with a code for the first user of the data file.
    Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
    String redirectUri = query.get("redirect_uri");
    String code = UUID.randomUUID().toString();
    codes.put(code, data.signInUser());
    String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code;
    if (query.get("state") != null) {
      location += "&state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8);
    }
    exchange.getResponseHeaders().set("Location", location);
    exchange.sendResponseHeaders(302, -1);
    exchange.close();
  }

  /** Trades a code or a refresh token for an access token. */
  private void token(HttpExchange exchange) throws IOException {
    Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
        StandardCharsets.UTF_8));
    String email;
    String refreshToken;
    // Google's token endpoint also requires the client's credentials and, for a code, the matching
    // redirect_uri; this stub reads only grant_type and the code or refresh token, and ignores
    // every other form field.
    if ("authorization_code".equals(form.get("grant_type")) && form.get("code") != null) {
      email = codes.remove(form.get("code"));
      refreshToken = UUID.randomUUID().toString();
    } else if ("refresh_token".equals(form.get("grant_type")) && form.get("refresh_token") != null) {
      refreshToken = form.get("refresh_token");
      email = refreshTokens.get(refreshToken);
    } else {
      send(exchange, 400, new JSONObject().put("error", "unsupported_grant_type"));
      return;
    }
    if (email == null) {
      send(exchange, 400, new JSONObject().put("error", "invalid_grant"));
      return;
    }
    refreshTokens.put(refreshToken, email);
    String accessToken = UUID.randomUUID().toString();
    accessTokens.put(accessToken, email);
    // The reply says the token lasts 3600 seconds, but this stub accepts every access token for as
    // long as the server runs, whereas Google's are refused once that time is up.
    send(exchange, 200, new JSONObject()
        .put("access_token", accessToken)
        .put("token_type", "Bearer")
        .put("expires_in", 3600)
        .put("refresh_token", refreshToken));
  }

  private void service(HttpExchange exchange) throws IOException {
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    String email = authorization != null && authorization.startsWith("Bearer ")
        ? accessTokens.get(authorization.substring("Bearer ".length())) : null;
    if (email == null) {
      send(exchange, 401, new JSONObject().put("error",
          new JSONObject().put("code", 401).put("message", "Invalid Credentials")));
      return;
    }
    String[] path = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length()).split("/");
    Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
    InputStream in = exchange.getRequestBody();
    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
      in = new GZIPInputStream(in);
    }
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
    JSONObject response = route(exchange.getRequestMethod(), path, query, request, email);
    if (response == null) {
      send(exchange, 404, new JSONObject().put("error", "Not found"));
    } else {
      send(exchange, 200, response);
    }
  }

  private JSONObject route(String method, String[] path, Map<String, String> query,
      JSONObject request, String email) throws IOException {
    if (path.length == 1 && path[0].equals("checkUser")) {
      return data.checkUser(email);
    }
    if (path.length == 2 && path[0].equals("projects") && path[1].equals("listOnPackages")) {
      return data.listOnPackages(request);
    }
    if (path.length < 3 || !path[0].equals("projects")) {
      return null;
    }
    String projectId = URLDecoder.decode(path[1], StandardCharsets.UTF_8);
    switch (path[2]) {
      case "options":
        return data.setOptions(projectId, request);
      case "updateProgress":
        return data.updateProgress(projectId);
      case "requestProgresses":
        return data.listRequestProgresses(projectId);
      case "sourceDocuments":
        if (method.equals("POST")) {
          return data.createSourceDocuments(projectId, request);
        }
        return data.listSourceDocuments(projectId,
            Long.parseLong(query.getOrDefault("maxResults", "100")), query.get("pageToken"));
      case "translatedDocuments":
        return path.length == 5 && path[4].equals("listAll") ? data.listTranslatedDocuments(
            projectId, URLDecoder.decode(path[3], StandardCharsets.UTF_8), request) : null;
      default:
        return null;
    }
  }

  private static Map<String, String> parseForm(String form) {
    Map<String, String> values = new HashMap<>();
    if (form != null && !form.isEmpty()) {
      for (String pair : form.split("&")) {
        int eq = pair.indexOf('=');
        String name = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        values.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
            URLDecoder.decode(value, StandardCharsets.UTF_8));
      }
    }
    return values;
  }

  private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
