package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Progress of a given project for a target language.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientRequestProgress extends GenericJson {

  /**
   * Progress percentage.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer percentage;

  /**
   * Target language.
   * The value may be {@code null}.
   */
  @Key("target_language")
  private java.lang.String targetLanguage;

  /**
   * Last update tick.
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private java.lang.Long timestamp;

  /**
   * Progress percentage.
   * @return value or {@code null} for none
   */
  public java.lang.Integer getPercentage() {
    return percentage;
  }

  /**
   * Progress percentage.
   * @param percentage percentage or {@code null} for none
   */
  public GtminternalclientRequestProgress setPercentage(java.lang.Integer percentage) {
    // No range check is made here. A value outside 0 to 100 is stored and sent as given.
    this.percentage = percentage;
    return this;
  }

  /**
   * Target language.
   * @return value or {@code null} for none
   */
  public java.lang.String getTargetLanguage() {
    return targetLanguage;
  }

  /**
   * Target language.
   * @param targetLanguage targetLanguage or {@code null} for none
   */
  public GtminternalclientRequestProgress setTargetLanguage(java.lang.String targetLanguage) {
    // The key is written as target_language. This is the language this progress entry counts for.
    this.targetLanguage = targetLanguage;
    return this;
  }

  /**
   * Last update tick.
   * @return value or {@code null} for none
   */
  public java.lang.Long getTimestamp() {
    // Because of @JsonString, the long travels as a JSON string. For example, 123456789012 is
    // written as "123456789012".
    return timestamp;
  }

  /**
   * Last update tick.
   * @param timestamp timestamp or {@code null} for none
   */
  public GtminternalclientRequestProgress setTimestamp(java.lang.Long timestamp) {
    // The unit of the tick is not fixed by this class. Null omits the key.
    this.timestamp = timestamp;
    return this;
  }

  @Override
  public GtminternalclientRequestProgress set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientRequestProgress) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientRequestProgress clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientRequestProgress) super.clone();
  }

}
