package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Result of a request to set options for certain project.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientProjectSetOptionsResponse extends GenericJson {

  /**
   * Error message for the request.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String error;

  /**
   * Error message for the request.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    return error;
  }

  /**
   * Error message for the request.
   * @param error error or {@code null} for none
   */
  public GtminternalclientProjectSetOptionsResponse setError(java.lang.String error) {
    // A parsed body can still report a failure here, so check it after setting options.
    this.error = error;
    return this;
  }

  @Override
  public GtminternalclientProjectSetOptionsResponse set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientProjectSetOptionsResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientProjectSetOptionsResponse clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientProjectSetOptionsResponse) super.clone();
  }

}
