package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Physical snapshot for a page.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientSnapshot extends GenericJson {

  /**
   * Creation time stamp of the snapshot.
   * The value may be {@code null}.
   */
  @Key("creation_time")
  @JsonString
  private java.lang.Long creationTime;

  /**
   * Full html content of the page
   * The value may be {@code null}.
   */
  @Key("html_content")
  private java.lang.String htmlContent;

  /**
   * Thumbnail display of the snapshot
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String thumbnail;

  /**
   * Creation time stamp of the snapshot.
   * @return value or {@code null} for none
   */
  public java.lang.Long getCreationTime() {
    // Because of @JsonString, the value is a string in JSON. For example, 123456789012 is written
    // as "123456789012". The key is creation_time.
    return creationTime;
  }

  /**
   * Creation time stamp of the snapshot.
   * @param creationTime creationTime or {@code null} for none
   */
  public GtminternalclientSnapshot setCreationTime(java.lang.Long creationTime) {
    this.creationTime = creationTime;
    return this;
  }

  /**
   * Full html content of the page
   * @return value or {@code null} for none
   */
  public java.lang.String getHtmlContent() {
    return htmlContent;
  }

  /**
   * Full html content of the page
   * @param htmlContent htmlContent or {@code null} for none
   */
  public GtminternalclientSnapshot setHtmlContent(java.lang.String htmlContent) {
    // The whole page markup sits in one string, so a large page makes the body that carries it
    // large too.
    this.htmlContent = htmlContent;
    return this;
  }

  /**
   * Thumbnail display of the snapshot
   * @return value or {@code null} for none
   */
  public java.lang.String getThumbnail() {
    return thumbnail;
  }

  /**
   * Thumbnail display of the snapshot
   * @param thumbnail thumbnail or {@code null} for none
   */
  public GtminternalclientSnapshot setThumbnail(java.lang.String thumbnail) {
    // The string format of the thumbnail is not fixed by this class.
    this.thumbnail = thumbnail;
    return this;
  }

  @Override
  public GtminternalclientSnapshot set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientSnapshot) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSnapshot clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientSnapshot) super.clone();
  }

}
