package com.google.api.services.gtminternalclient.model;

/**
 * Represents a translated document.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientTranslatedDocument extends com.google.api.client.json.GenericJson {

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("file_content")
  private java.lang.String fileContent;

  /**
   * The full_name field of the file.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("full_name")
  private java.lang.String fullName;

  /**
   * Unique id which identifies a translated document
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String id;

  /**
   * Target language code.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("target_language")
  private java.lang.String targetLanguage;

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
    // Decodes afresh on every call. A string set by setFileContent is first interpreted here.
    return com.google.api.client.util.Base64.decodeBase64(fileContent);
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientTranslatedDocument setFileContent(java.lang.String fileContent) {
    // Stored as given. It must already be base64 text for decodeFileContent to yield the document
    // bytes.
    this.fileContent = fileContent;
    return this;
  }

  /**
   * The fileContent of the document, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientTranslatedDocument encodeFileContent(byte[] fileContent) {
    // URL-safe base64 without padding: bytes 0xFB 0xFF give "-_8", while standard base64 gives
    // "+/8=". A string from another encoder may therefore differ from one built here for the same
    // bytes.
    this.fileContent = com.google.api.client.util.Base64.encodeBase64URLSafeString(fileContent);
    return this;
  }

  /**
   * The full_name field of the file.
   * @return value or {@code null} for none
   */
  public java.lang.String getFullName() {
    return fullName;
  }

  /**
   * The full_name field of the file.
   * @param fullName full_name or {@code null} for none
   */
  public GtminternalclientTranslatedDocument setFullName(java.lang.String fullName) {
    this.fullName = fullName;
    return this;
  }

  /**
   * Unique id which identifies a translated document
   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    // The key is "id" from the field name, so renaming the field changes the JSON key.
    return id;
  }

  /**
   * Unique id which identifies a translated document
   * @param id id or {@code null} for none
   */
  public GtminternalclientTranslatedDocument setId(java.lang.String id) {
    this.id = id;
    return this;
  }

  /**
   * Target language code.
   * @return value or {@code null} for none
   */
  public java.lang.String getTargetLanguage() {
    // Read from the JSON key target_language. The code format is not checked here.
    return targetLanguage;
  }

  /**
   * Target language code.
   * @param targetLanguage target_language or {@code null} for none
   */
  public GtminternalclientTranslatedDocument setTargetLanguage(java.lang.String targetLanguage) {
    this.targetLanguage = targetLanguage;
    return this;
  }

  /**
   * set() matches the wire keys file_content, full_name, id and target_language, not the
   * camel-case Java names.
   */
  @Override
  public GtminternalclientTranslatedDocument set(String fieldName, Object value) {
    return (GtminternalclientTranslatedDocument) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientTranslatedDocument clone() {
    return (GtminternalclientTranslatedDocument) super.clone();
  }

}
