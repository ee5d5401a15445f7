package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Result of a ACL update request.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientAclUpdateResponse extends GenericJson {

  /**
   * Error message for the acl request.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String error;

  /**
   * Error message for the acl request.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    return error;
  }

  /**
   * Error message for the acl request.
   * @param error error or {@code null} for none
   */
  public GtminternalclientAclUpdateResponse setError(java.lang.String error) {
    // The failure is carried as a string in the body. A response that parsed without an HTTP error
    // can still hold one here, so check it before treating the update as done.
    this.error = error;
    return this;
  }

  @Override
  public GtminternalclientAclUpdateResponse set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientAclUpdateResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientAclUpdateResponse clone() {
    return (GtminternalclientAclUpdateResponse) super.clone();
  }

}
