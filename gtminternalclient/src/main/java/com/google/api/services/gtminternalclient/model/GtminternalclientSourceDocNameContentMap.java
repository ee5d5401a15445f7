package com.google.api.services.gtminternalclient.model;

/**
 * Full name and content of a source document.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocNameContentMap extends com.google.api.client.json.GenericJson {

  /**
   * The file_content field of the file, as a base64-encoded byte array.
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
   * The file_content field of the file, as a base64-encoded byte array.
   * @return value or {@code null} for none
   */
  public java.lang.String getFileContent() {
    return fileContent;
  }

  /**
   * The file_content field of the file, as a base64-encoded byte array.
   * @return Base64 decoded value or {@code null} for none
   */
  public byte[] decodeFileContent() {
    // Decodes the stored string on every call. Text given to setFileContent is first interpreted
    // here.
    return com.google.api.client.util.Base64.decodeBase64(fileContent);
  }

  /**
   * The file_content field of the file, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientSourceDocNameContentMap setFileContent(java.lang.String fileContent) {
    // Stored as given with no validation, so it must already be base64 text for decodeFileContent
    // to return the intended bytes.
    this.fileContent = fileContent;
    return this;
  }

  /**
   * The file_content field of the file, as a base64-encoded byte array.
   * @param fileContent file_content or {@code null} for none
   */
  public GtminternalclientSourceDocNameContentMap encodeFileContent(byte[] fileContent) {
    // Uses the URL-safe alphabet without padding: bytes 0xFB 0xFF become "-_8", where standard
    // base64 gives "+/8=". Compare decoded bytes, not strings, with content encoded elsewhere.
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
  public GtminternalclientSourceDocNameContentMap setFullName(java.lang.String fullName) {
    this.fullName = fullName;
    return this;
  }

  /**
   * The JSON keys are file_content and full_name. set() with the camel-case Java names does not
   * reach these fields and stores a separate key instead.
   */
  @Override
  public GtminternalclientSourceDocNameContentMap set(String fieldName, Object value) {
    return (GtminternalclientSourceDocNameContentMap) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocNameContentMap clone() {
    return (GtminternalclientSourceDocNameContentMap) super.clone();
  }

}
