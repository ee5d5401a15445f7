package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Request to set options for certain project.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientProjectSetOptionsRequest extends GenericJson {

  /**
   * Disable file uploading for the given project.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Boolean fileUploadingLock;

  /**
   * Id of the project.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String projectId;

  /**
   * Disable file uploading for the given project.
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getFileUploadingLock() {
    return fileUploadingLock;
  }

  /**
   * Disable file uploading for the given project.
   * @param fileUploadingLock fileUploadingLock or {@code null} for none
   */
  public GtminternalclientProjectSetOptionsRequest setFileUploadingLock(java.lang.Boolean fileUploadingLock) {
    // Null omits the key, so no lock setting is sent. Only an explicit true or false changes it.
    this.fileUploadingLock = fileUploadingLock;
    return this;
  }

  /**
   * Id of the project.
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectId() {
    return projectId;
  }

  /**
   * Id of the project.
   * @param projectId projectId or {@code null} for none
   */
  public GtminternalclientProjectSetOptionsRequest setProjectId(java.lang.String projectId) {
    // Expected to match the id of a GtminternalclientProject. Nothing here checks that it does.
    this.projectId = projectId;
    return this;
  }

  @Override
  public GtminternalclientProjectSetOptionsRequest set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientProjectSetOptionsRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientProjectSetOptionsRequest clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientProjectSetOptionsRequest) super.clone();
  }

}
