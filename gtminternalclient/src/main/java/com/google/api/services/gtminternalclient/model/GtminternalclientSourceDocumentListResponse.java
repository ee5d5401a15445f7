package com.google.api.services.gtminternalclient.model;

/**
 * GET : Response containing a list of source documents.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocumentListResponse extends com.google.api.client.json.GenericJson {

  /**
   * Error while returning the list of files.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * List of files uploaded in the project.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GtminternalclientSourceDocument> items;

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(GtminternalclientSourceDocument.class);
  }

  /**
   * Token to fetch the next page of results.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String pageToken;

  /**
   * Error while returning the list of files.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    // Set independently of items, so a response may hold both an error and items.
    return error;
  }

  /**
   * Error while returning the list of files.
   * @param error error or {@code null} for none
   */
  public GtminternalclientSourceDocumentListResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * List of files uploaded in the project.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientSourceDocument> getItems() {
    // The stored list itself is returned. Null means the key was absent, which is distinct from an
    // empty list.
    return items;
  }

  /**
   * List of files uploaded in the project.
   * @param items items or {@code null} for none
   */
  public GtminternalclientSourceDocumentListResponse setItems(java.util.List<GtminternalclientSourceDocument> items) {
    // Stores the list reference given, without copying.
    this.items = items;
    return this;
  }

  /**
   * Token to fetch the next page of results.
   * @return value or {@code null} for none
   */
  public java.lang.String getPageToken() {
    // Null means the response carried no token for a further page.
    return pageToken;
  }

  /**
   * Token to fetch the next page of results.
   * @param pageToken pageToken or {@code null} for none
   */
  public GtminternalclientSourceDocumentListResponse setPageToken(java.lang.String pageToken) {
    this.pageToken = pageToken;
    return this;
  }

  @Override
  public GtminternalclientSourceDocumentListResponse set(String fieldName, Object value) {
    return (GtminternalclientSourceDocumentListResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocumentListResponse clone() {
    return (GtminternalclientSourceDocumentListResponse) super.clone();
  }

}
