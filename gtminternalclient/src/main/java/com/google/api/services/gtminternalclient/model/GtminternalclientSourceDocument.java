package com.google.api.services.gtminternalclient.model;

/**
 * Source Document for translation, with its name parts and content.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocument extends com.google.api.client.json.GenericJson {

  /**
   * base name of the source doc.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("base_name")
  private java.lang.String baseName;

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("file_content")
  private java.lang.String fileContent;

  /**
   * id used for identification of a doc.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String id;

  /**
   * path/directory of the fileName.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("relative_dir")
  private java.lang.String relativeDir;

  /**
   * base name of the source doc.
   * @return value or {@code null} for none
   */
  public java.lang.String getBaseName() {
    // Carries the same id, base_name and relative_dir keys as GtminternalclientSourceDocNameKeyMap
    // plus file_content, but no full_name.
    return baseName;
  }

  /**
   * base name of the source doc.
   * @param baseName base_name or {@code null} for none
   */
  public GtminternalclientSourceDocument setBaseName(java.lang.String baseName) {
    this.baseName = baseName;
    return this;
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @return value or {@code null} for none
   */
  public java.lang.String getFileContent() {
    return fileContent;
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeFileContent() {
    // Nothing is cached here, so a later setFileContent or encodeFileContent shows in the next
    // call.
    return com.google.api.client.util.Base64.decodeBase64(fileContent);
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientSourceDocument setFileContent(java.lang.String fileContent) {
    // Takes text already in base64 and stores it unchecked. Use encodeFileContent to start from
    // raw bytes.
    this.fileContent = fileContent;
    return this;
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientSourceDocument encodeFileContent(byte[] fileContent) {
    // Writes URL-safe base64 without padding: a single byte 0xFF becomes "_w", not the standard
    // "/w==". Output length is ceil(4n/3) characters, so 5 bytes give 7.
    this.fileContent = com.google.api.client.util.Base64.encodeBase64URLSafeString(fileContent);
    return this;
  }

  /**
   * id used for identification of a doc.
   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    return id;
  }

  /**
   * id used for identification of a doc.
   * @param id id or {@code null} for none
   */
  public GtminternalclientSourceDocument setId(java.lang.String id) {
    this.id = id;
    return this;
  }

  /**
   * path/directory of the fileName.
   * @return value or {@code null} for none
   */
  public java.lang.String getRelativeDir() {
    return relativeDir;
  }

  /**
   * path/directory of the fileName.
   * @param relativeDir relative_dir or {@code null} for none
   */
  public GtminternalclientSourceDocument setRelativeDir(java.lang.String relativeDir) {
    this.relativeDir = relativeDir;
    return this;
  }

  /**
   * Overridden to keep the concrete type in chained calls. The keys set() matches are base_name,
   * file_content, id and relative_dir, not the Java field names.
   */
  @Override
  public GtminternalclientSourceDocument set(String fieldName, Object value) {
    return (GtminternalclientSourceDocument) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocument clone() {
    return (GtminternalclientSourceDocument) super.clone();
  }

}
