// Stand-in for the GTM service (the translation-manager server), which can't be had here: the
// state it keeps, in memory, starting from a JSON data file.
package gtmserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Users, projects and the source documents uploaded to them. Every method answers a JSON object
 * the way the service does: a refused call gets an {@code error} field.
 */
class GtmData {
  /** Statuses of projects still being prepared; any other status means the order is placed. */
  private static final Set<String> PREPARING = Set.of("RESOURCE_NOT_UPLOADED", "RESOURCE_UPLOADED");

  private final Path dataFile;
  private final Map<String, Boolean> users = new LinkedHashMap<>();
  private final Map<String, JSONObject> projects = new LinkedHashMap<>();
  private final Map<String, List<JSONObject>> documents = new LinkedHashMap<>();
  private final Map<String, Boolean> locks = new LinkedHashMap<>();
  private int nextDocumentId = 1;

  GtmData(Path dataFile) throws IOException {
    this.dataFile = dataFile;
    JSONObject data = read();
    for (Object user : data.getJSONArray("users")) {
      users.put(((JSONObject) user).getString("email"), ((JSONObject) user).getBoolean("registered"));
    }
    for (Object project : data.getJSONArray("projects")) {
      JSONObject p = (JSONObject) project;
      projects.put(p.getString("id"), p);
      documents.put(p.getString("id"), new ArrayList<>());
    }
  }

  private JSONObject read() throws IOException {
    return new JSONObject(Files.readString(dataFile, StandardCharsets.UTF_8));
  }

  /** The user that the sign-in signs in: the first of the data file. */
  synchronized String signInUser() {
    return users.keySet().iterator().next();
  }

  synchronized JSONObject checkUser(String email) {
    return new JSONObject().put("data", users.getOrDefault(email, false)).put("email", email);
  }

  synchronized JSONObject listOnPackages(JSONObject request) {
    JSONArray packageIds = request.optJSONArray("packageIds", new JSONArray());
    String option = request.optString("option", "BOTH");
    JSONArray items = new JSONArray();
    for (JSONObject project : projects.values()) {
      boolean preparing = PREPARING.contains(project.getString("status"));
      if (!packageIds.toList().contains(project.getString("app_package_name"))
          || ("PREPARING_ONLY".equals(option) && !preparing)
          || ("DONE_PREPARING".equals(option) && preparing)) {
        continue;
      }
      JSONObject item = new JSONObject(project, JSONObject.getNames(project));
      item.remove("progress");
      item.put("target_languages",
          new JSONArray(new TreeSet<>(project.getJSONObject("progress").keySet())));
      if (request.optBoolean("getSrcDocFullPath", true)) {
        JSONArray paths = new JSONArray();
        for (JSONObject doc : documents.get(project.getString("id"))) {
          paths.put(fullName(doc));
        }
        item.put("src_doc_full_paths", paths);
      }
      items.put(item);
    }
    return new JSONObject().put("items", items);
  }

  synchronized JSONObject setOptions(String projectId, JSONObject request) {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    boolean lock = request.optBoolean("fileUploadingLock");
    if (lock && locks.getOrDefault(projectId, false)) {
      return new JSONObject().put("error", "The uploading lock of project " + projectId
          + " is held by another call.");
    }
    locks.put(projectId, lock);
    return new JSONObject();
  }

  synchronized JSONObject createSourceDocuments(String projectId, JSONObject request) {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    List<JSONObject> docs = documents.get(projectId);
    if (request.optBoolean("removeAllExistingDoc")) {
      docs.clear();
    }
    JSONArray items = new JSONArray();
    JSONArray parseErrors = new JSONArray();
    for (Object o : request.optJSONArray("items", new JSONArray())) {
      JSONObject item = (JSONObject) o;
      String fullName = item.getString("full_name");
      byte[] content = Base64.getDecoder().decode(item.getString("file_content"));
      int slash = fullName.lastIndexOf('/');
      JSONObject doc = new JSONObject()
          .put("id", Integer.toString(nextDocumentId++))
          .put("relative_dir", slash < 0 ? "" : fullName.substring(0, slash))
          .put("base_name", fullName.substring(slash + 1))
          .put("file_content", item.getString("file_content"));
      docs.removeIf(old -> fullName(old).equals(fullName));
      docs.add(doc);
      items.put(new JSONObject(doc, "id", "relative_dir", "base_name"));
      try {
        parse(content);
      } catch (SAXException | IOException e) {
        parseErrors.put(new JSONObject().put("file_full_path", fullName).put("error_msg", e.getMessage()));
      }
    }
    JSONObject project = projects.get(projectId);
    if (PREPARING.contains(project.getString("status"))) {
      project.put("status", "RESOURCE_UPLOADED");
    }
    JSONObject response = new JSONObject().put("items", items);
    return parseErrors.isEmpty() ? response : response.put("parseErrFileMsgs", parseErrors);
  }

  /** Pages through the stored documents; the page token is the start index. */
  synchronized JSONObject listSourceDocuments(String projectId, long maxResults, String pageToken) {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    List<JSONObject> docs = documents.get(projectId);
    int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
    int end = (int) Math.min(docs.size(), start + maxResults);
    JSONObject response = new JSONObject().put("items", new JSONArray(docs.subList(Math.min(start, end), end)));
    if (end < docs.size()) {
      response.put("pageToken", Integer.toString(end));
    }
    return response;
  }

  synchronized JSONObject listRequestProgresses(String projectId) {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    JSONArray items = new JSONArray();
    JSONObject progress = projects.get(projectId).getJSONObject("progress");
    for (String lang : new TreeSet<>(progress.keySet())) {
      items.put(new JSONObject().put("target_language", lang).put("percentage", progress.getInt(lang)));
    }
    return new JSONObject().put("items", items);
  }

  /** Translates each stored document (those named in {@code files}, when given) into the language. */
  synchronized JSONObject listTranslatedDocuments(String projectId, String lang, JSONObject request) {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    JSONArray files = request.optJSONArray("files");
    JSONArray items = new JSONArray();
    for (JSONObject doc : documents.get(projectId)) {
      if (files != null && !files.toList().contains(fullName(doc))) {
        continue;
      }
      try {
        byte[] translated = translate(Base64.getDecoder().decode(doc.getString("file_content")), lang);
        items.put(new JSONObject()
            .put("id", doc.getString("id"))
            .put("full_name", fullName(doc))
            .put("target_language", lang)
            .put("file_content", Base64.getEncoder().encodeToString(translated)));
      } catch (SAXException | IOException | TransformerException e) {
        // A document that doesn't parse has no translation.
      }
    }
    return new JSONObject().put("items", items);
  }

  /** Re-reads the progress figures from the data file, so that an edited file shows. */
  synchronized JSONObject updateProgress(String projectId) throws IOException {
    if (!projects.containsKey(projectId)) {
      return unknownProject(projectId);
    }
    for (Object project : read().getJSONArray("projects")) {
      JSONObject p = (JSONObject) project;
      if (p.getString("id").equals(projectId)) {
        // Progress here changes only when the data file is edited and this call is made; in the
        // GTM service it moves as the translation work is done.
        projects.get(projectId).put("progress", p.getJSONObject("progress"));
      }
    }
    return new JSONObject();
  }

  private static String fullName(JSONObject doc) {
    String dir = doc.getString("relative_dir");
    return dir.isEmpty() ? doc.getString("base_name") : dir + "/" + doc.getString("base_name");
  }

  private static JSONObject unknownProject(String projectId) {
    return new JSONObject().put("error", "Unknown project " + projectId);
  }

  private static Document parse(byte[] content) throws SAXException, IOException {
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setErrorHandler(null);
      return builder.parse(new ByteArrayInputStream(content));
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Marks every string value with the language: {@code Hello} becomes {@code [fr] Hello}. */
  private static byte[] translate(byte[] content, String lang)
      throws SAXException, IOException, TransformerException {
    Document document = parse(content);
    for (String tag : new String[] {"string", "item"}) {
      NodeList elements = document.getElementsByTagName(tag);
      for (int i = 0; i < elements.getLength(); i++) {
        Element element = (Element) elements.item(i);
        Node first = element.getFirstChild();
        if (first != null && first.getNodeType() == Node.TEXT_NODE) {
          first.setNodeValue("[" + lang + "] " + first.getNodeValue());
        } else {
          element.insertBefore(document.createTextNode("[" + lang + "] "), first);
        }
      }
    }
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    transformer.transform(new DOMSource(document), new StreamResult(out));
    return out.toByteArray();
  }
}
