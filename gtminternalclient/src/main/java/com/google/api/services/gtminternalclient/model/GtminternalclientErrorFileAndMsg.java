package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Error file and message.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientErrorFileAndMsg extends GenericJson {

  /**
   * Error message for a given file.
   * The value may be {@code null}.
   */
  @Key("error_msg")
  private java.lang.String errorMsg;

  /**
   * Full path of a file.
   * The value may be {@code null}.
   */
  @Key("file_full_path")
  private java.lang.String fileFullPath;

  /**
   * Error message for a given file.
   * @return value or {@code null} for none
   */
  public java.lang.String getErrorMsg() {
    // The message belongs to the file named by file_full_path in the same object. The JSON key is
    // error_msg.
    return errorMsg;
  }

  /**
   * Error message for a given file.
   * @param errorMsg errorMsg or {@code null} for none
   */
  public GtminternalclientErrorFileAndMsg setErrorMsg(java.lang.String errorMsg) {
    this.errorMsg = errorMsg;
    return this;
  }

  /**
   * Full path of a file.
   * @return value or {@code null} for none
   */
  public java.lang.String getFileFullPath() {
    return fileFullPath;
  }

  /**
   * Full path of a file.
   * @param fileFullPath fileFullPath or {@code null} for none
   */
  public GtminternalclientErrorFileAndMsg setFileFullPath(java.lang.String fileFullPath) {
    // Path and filename are joined in one string. The key is written as file_full_path, and
    // nothing here splits or validates it.
    this.fileFullPath = fileFullPath;
    return this;
  }

  @Override
  public GtminternalclientErrorFileAndMsg set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientErrorFileAndMsg) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientErrorFileAndMsg clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientErrorFileAndMsg) super.clone();
  }

}
