package com.google.api.services.gtminternalclient.model;

/**
 * Response of the update project progress request.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientUpdateProjectProgressResponse extends com.google.api.client.json.GenericJson {

  /**
   * Last occured error.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * Last occured error.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    // The only field. A response without an error key leaves this null, and the class gives null
    // no further meaning.
    return error;
  }

  /**
   * Last occured error.
   * @param error error or {@code null} for none
   */
  public GtminternalclientUpdateProjectProgressResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep this type. The one matched key is error.
   */
  @Override
  public GtminternalclientUpdateProjectProgressResponse set(String fieldName, Object value) {
    return (GtminternalclientUpdateProjectProgressResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientUpdateProjectProgressResponse clone() {
    return (GtminternalclientUpdateProjectProgressResponse) super.clone();
  }

}
