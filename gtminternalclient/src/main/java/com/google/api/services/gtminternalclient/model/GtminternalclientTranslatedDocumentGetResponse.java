package com.google.api.services.gtminternalclient.model;

/**
 * Response of translated document get request
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientTranslatedDocumentGetResponse extends com.google.api.client.json.GenericJson {

  /**
   * Translated document content
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private GtminternalclientTranslatedDocument data;

  /**
   * Error while retrieving the file.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * Translated document content
   * @return value or {@code null} for none
   */
  public GtminternalclientTranslatedDocument getData() {
    // May be null even when error is null. The class links neither field to the other, so check
    // both.
    return data;
  }

  /**
   * Translated document content
   * @param data data or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentGetResponse setData(GtminternalclientTranslatedDocument data) {
    // Keeps the given document itself, so changes to it after this call are seen here.
    this.data = data;
    return this;
  }

  /**
   * Error while retrieving the file.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    return error;
  }

  /**
   * Error while retrieving the file.
   * @param error error or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentGetResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * Narrows the return type for chaining. set() matches the keys data and error.
   */
  @Override
  public GtminternalclientTranslatedDocumentGetResponse set(String fieldName, Object value) {
    return (GtminternalclientTranslatedDocumentGetResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientTranslatedDocumentGetResponse clone() {
    return (GtminternalclientTranslatedDocumentGetResponse) super.clone();
  }

}
