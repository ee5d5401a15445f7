package com.google.api.services.gtminternalclient.model;

/**
 * Model definition for GtminternalclientSnapshotSupplemental.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSnapshotSupplemental extends com.google.api.client.json.GenericJson {

  /**
   * Encoding of the file's content.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String encoding;

  /**
   * The fileContent of the snapshot backup. It's sent as b64 string over the wire.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("file_content")
  private java.lang.String fileContent;

  /**
   * MD5 hash of the content.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String md5;

  /**
   * Encoding of the file's content.
   * @return value or {@code null} for none
   */
  public java.lang.String getEncoding() {
    // The encoding value is kept as a plain string. Nothing here checks it or applies it to
    // fileContent.
    return encoding;
  }

  /**
   * Encoding of the file's content.
   * @param encoding encoding or {@code null} for none
   */
  public GtminternalclientSnapshotSupplemental setEncoding(java.lang.String encoding) {
    this.encoding = encoding;
    return this;
  }

  /**
   * The fileContent of the snapshot backup. It's sent as b64 string over the wire.
   * @return value or {@code null} for none
   */
  public java.lang.String getFileContent() {
    // Only raw string accessors exist here, with no encode or decode helper, so turning bytes into
    // the base64 text sent over the wire is left to the caller.
    return fileContent;
  }

  /**
   * The fileContent of the snapshot backup. It's sent as b64 string over the wire.
   * @param fileContent fileContent or {@code null} for none
   */
  public GtminternalclientSnapshotSupplemental setFileContent(java.lang.String fileContent) {
    this.fileContent = fileContent;
    return this;
  }

  /**
   * MD5 hash of the content.
   * @return value or {@code null} for none
   */
  public java.lang.String getMd5() {
    return md5;
  }

  /**
   * MD5 hash of the content.
   * @param md5 md5 or {@code null} for none
   */
  public GtminternalclientSnapshotSupplemental setMd5(java.lang.String md5) {
    // Nothing here computes md5 or checks it against fileContent. Each setter changes only its own
    // field, so replacing the content leaves the old md5 in place.
    this.md5 = md5;
    return this;
  }

  /**
   * Overridden only to narrow the return type for chaining. The JSON key is file_content, so that
   * is the name set() matches for the fileContent field.
   */
  @Override
  public GtminternalclientSnapshotSupplemental set(String fieldName, Object value) {
    return (GtminternalclientSnapshotSupplemental) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSnapshotSupplemental clone() {
    return (GtminternalclientSnapshotSupplemental) super.clone();
  }

}
