package com.google.api.services.gtminternalclient.model;

/**
 * Update project progress request : Input - project id.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientUpdateProjectProgressRequest extends com.google.api.client.json.GenericJson {

  /**
   * The id of the project.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String projectId;

  /**
   * The id of the project.
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectId() {
    // The only field. Its JSON key is projectId, taken from the field name, so renaming the field
    // changes the request body.
    return projectId;
  }

  /**
   * The id of the project.
   * @param projectId projectId or {@code null} for none
   */
  public GtminternalclientUpdateProjectProgressRequest setProjectId(java.lang.String projectId) {
    this.projectId = projectId;
    return this;
  }

  /**
   * Narrows the return type for chaining. A name other than projectId passed to set() goes to the
   * generic key map, not to this field.
   */
  @Override
  public GtminternalclientUpdateProjectProgressRequest set(String fieldName, Object value) {
    return (GtminternalclientUpdateProjectProgressRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientUpdateProjectProgressRequest clone() {
    return (GtminternalclientUpdateProjectProgressRequest) super.clone();
  }

}
