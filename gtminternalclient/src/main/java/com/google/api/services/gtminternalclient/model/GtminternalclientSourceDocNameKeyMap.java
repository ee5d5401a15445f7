package com.google.api.services.gtminternalclient.model;

/**
 * Name parts and id of a source document.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocNameKeyMap extends com.google.api.client.json.GenericJson {

  /**
   * base name of the source doc.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("base_name")
  private java.lang.String baseName;

  /**
   * id used for identification of a doc.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String id;

  /**
   * path/directory of the fileName.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("relative_dir")
  private java.lang.String relativeDir;

  /**
   * base name of the source doc.
   * @return value or {@code null} for none
   */
  public java.lang.String getBaseName() {
    return baseName;
  }

  /**
   * base name of the source doc.
   * @param baseName base_name or {@code null} for none
   */
  public GtminternalclientSourceDocNameKeyMap setBaseName(java.lang.String baseName) {
    this.baseName = baseName;
    return this;
  }

  /**
   * id used for identification of a doc.
   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    // The wire key is "id", taken from the field name since @Key has no value, so renaming the
    // field changes the JSON.
    return id;
  }

  /**
   * id used for identification of a doc.
   * @param id id or {@code null} for none
   */
  public GtminternalclientSourceDocNameKeyMap setId(java.lang.String id) {
    this.id = id;
    return this;
  }

  /**
   * path/directory of the fileName.
   * @return value or {@code null} for none
   */
  public java.lang.String getRelativeDir() {
    // Kept apart from baseName, so this model carries name parts where the create request sends
    // one full_name.
    return relativeDir;
  }

  /**
   * path/directory of the fileName.
   * @param relativeDir relative_dir or {@code null} for none
   */
  public GtminternalclientSourceDocNameKeyMap setRelativeDir(java.lang.String relativeDir) {
    this.relativeDir = relativeDir;
    return this;
  }

  /**
   * set() matches the snake-case keys base_name and relative_dir for those two fields, and id for
   * the third.
   */
  @Override
  public GtminternalclientSourceDocNameKeyMap set(String fieldName, Object value) {
    return (GtminternalclientSourceDocNameKeyMap) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocNameKeyMap clone() {
    return (GtminternalclientSourceDocNameKeyMap) super.clone();
  }

}
