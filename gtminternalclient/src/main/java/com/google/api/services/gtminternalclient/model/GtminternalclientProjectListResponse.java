package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Result of a project List request.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientProjectListResponse extends GenericJson {

  /**
   * Error message for the request.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String error;

  /**
   * List of Projects.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<GtminternalclientProject> items;

  /**
   * A token, which can be sent as pageToken as a request parameter to retrieve the next page.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String pageToken;

  /**
   * Error message for the request.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    // An error can come back in a parsed body. Check it before reading items.
    return error;
  }

  /**
   * Error message for the request.
   * @param error error or {@code null} for none
   */
  public GtminternalclientProjectListResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * List of Projects.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientProject> getItems() {
    // Left null, not empty, if the body has no items key, so guard before iterating.
    return items;
  }

  /**
   * List of Projects.
   * @param items items or {@code null} for none
   */
  public GtminternalclientProjectListResponse setItems(java.util.List<GtminternalclientProject> items) {
    this.items = items;
    return this;
  }

  /**
   * A token, which can be sent as pageToken as a request parameter to retrieve the next page.
   * @return value or {@code null} for none
   */
  public java.lang.String getPageToken() {
    return pageToken;
  }

  /**
   * A token, which can be sent as pageToken as a request parameter to retrieve the next page.
   * @param pageToken pageToken or {@code null} for none
   */
  public GtminternalclientProjectListResponse setPageToken(java.lang.String pageToken) {
    // Feed this into GtminternalclientProjectOnPackagesListRequest.setPageToken to fetch the
    // following page.
    this.pageToken = pageToken;
    return this;
  }

  @Override
  public GtminternalclientProjectListResponse set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientProjectListResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientProjectListResponse clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientProjectListResponse) super.clone();
  }

}
