package com.google.api.services.gtminternalclient.model;

/**
 * GET : Response containing source document.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocumentGetResponse extends com.google.api.client.json.GenericJson {

  /**
   * Details of a particular source file on the returned project.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private GtminternalclientSourceDocument data;

  /**
   * Error while retrieving the file.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * Details of a particular source file on the returned project.
   * @return value or {@code null} for none
   */
  public GtminternalclientSourceDocument getData() {
    // Nothing ties data to error: either, both or neither may be set, so check error and a null
    // data before reading the document.
    return data;
  }

  /**
   * Details of a particular source file on the returned project.
   * @param data data or {@code null} for none
   */
  public GtminternalclientSourceDocumentGetResponse setData(GtminternalclientSourceDocument data) {
    // Stores the given document itself, so later changes to it show through this response.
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
  public GtminternalclientSourceDocumentGetResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * Narrows the return type for chaining. The keys set() matches are data and error.
   */
  @Override
  public GtminternalclientSourceDocumentGetResponse set(String fieldName, Object value) {
    return (GtminternalclientSourceDocumentGetResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocumentGetResponse clone() {
    return (GtminternalclientSourceDocumentGetResponse) super.clone();
  }

}
