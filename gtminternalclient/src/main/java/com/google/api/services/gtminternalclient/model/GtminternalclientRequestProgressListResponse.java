package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Result of a request progress list result
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientRequestProgressListResponse extends GenericJson {

  /**
   * Error message for the request.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String error;

  /**
   * List of request progresses.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<GtminternalclientRequestProgress> items;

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
  public GtminternalclientRequestProgressListResponse setError(java.lang.String error) {
    // A parsed body can carry an error here alongside or instead of items.
    this.error = error;
    return this;
  }

  /**
   * List of request progresses.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientRequestProgress> getItems() {
    // Left null if the body has no items key, so guard before iterating.
    return items;
  }

  /**
   * List of request progresses.
   * @param items items or {@code null} for none
   */
  public GtminternalclientRequestProgressListResponse setItems(java.util.List<GtminternalclientRequestProgress> items) {
    this.items = items;
    return this;
  }

  @Override
  public GtminternalclientRequestProgressListResponse set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientRequestProgressListResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientRequestProgressListResponse clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientRequestProgressListResponse) super.clone();
  }

}
