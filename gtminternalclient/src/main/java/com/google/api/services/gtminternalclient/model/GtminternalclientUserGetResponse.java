package com.google.api.services.gtminternalclient.model;

/**
 * User Get Call : user_email to be sent as url param, e.g. for isApplicationAdmin.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientUserGetResponse extends com.google.api.client.json.GenericJson {

  /**
   * The data field The value should be true if the user_email belongs to application admin, false
   * otherwise
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean data;

  /**
   * The email of the user.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String email;

  /**
   * The data field The value should be true if the user_email belongs to application admin, false
   * otherwise
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getData() {
    // Boxed Boolean: null when the key is absent, and unboxing null in a condition throws
    // NullPointerException, so use Boolean.TRUE.equals or check for null first.
    return data;
  }

  /**
   * The data field The value should be true if the user_email belongs to application admin, false
   * otherwise
   * @param data data or {@code null} for none
   */
  public GtminternalclientUserGetResponse setData(java.lang.Boolean data) {
    this.data = data;
    return this;
  }

  /**
   * The email of the user.
   * @return value or {@code null} for none
   */
  public java.lang.String getEmail() {
    // Nothing here checks that email is well formed or matches the user the data value is about.
    return email;
  }

  /**
   * The email of the user.
   * @param email email or {@code null} for none
   */
  public GtminternalclientUserGetResponse setEmail(java.lang.String email) {
    this.email = email;
    return this;
  }

  /**
   * set() matches the keys data and email, the Java field names.
   */
  @Override
  public GtminternalclientUserGetResponse set(String fieldName, Object value) {
    return (GtminternalclientUserGetResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientUserGetResponse clone() {
    return (GtminternalclientUserGetResponse) super.clone();
  }

}
