package com.google.api.services.gtminternalclient.model;

/**
 * List of translated results for given files provided in request
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientTranslatedDocumentListResponse extends com.google.api.client.json.GenericJson {

  /**
   * Error while which prevented request from proceeding
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * List of items which contains information if translated file exist or not for each file
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GtminternalclientTranslatedDocument> items;

  /**
   * Error while which prevented request from proceeding
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    // Independent of items, so a response may carry an error and items at once, or neither.
    return error;
  }

  /**
   * Error while which prevented request from proceeding
   * @param error error or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * List of items which contains information if translated file exist or not for each file
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientTranslatedDocument> getItems() {
    // The stored list is returned as is, so changes through it alter this response. Null means the
    // key was absent.
    return items;
  }

  /**
   * List of items which contains information if translated file exist or not for each file
   * @param items items or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListResponse setItems(java.util.List<GtminternalclientTranslatedDocument> items) {
    // Stores the caller's list without copying.
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type for chaining. set() matches the keys error and items.
   */
  @Override
  public GtminternalclientTranslatedDocumentListResponse set(String fieldName, Object value) {
    return (GtminternalclientTranslatedDocumentListResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientTranslatedDocumentListResponse clone() {
    return (GtminternalclientTranslatedDocumentListResponse) super.clone();
  }

}
