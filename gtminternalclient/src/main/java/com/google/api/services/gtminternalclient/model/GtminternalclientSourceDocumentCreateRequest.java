package com.google.api.services.gtminternalclient.model;

/**
 * Request to create a list of translatable source documents in a project.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocumentCreateRequest extends com.google.api.client.json.GenericJson {

  /**
   * List of files to create.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GtminternalclientSourceDocNameContentMap> items;

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(GtminternalclientSourceDocNameContentMap.class);
  }

  /**
   * Id of the project.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String projectId;

  /**
   * Whether to remove all existing doc first.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean removeAllExistingDoc;

  /**
   * List of files to create.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientSourceDocNameContentMap> getItems() {
    return items;
  }

  /**
   * List of files to create.
   * @param items items or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateRequest setItems(java.util.List<GtminternalclientSourceDocNameContentMap> items) {
    // Stores the caller's list itself, so later changes to that list show up in this request. An
    // empty list and null are both accepted here.
    this.items = items;
    return this;
  }

  /**
   * Id of the project.
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectId() {
    return projectId;
  }

  /**
   * Id of the project.
   * @param projectId projectId or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateRequest setProjectId(java.lang.String projectId) {
    // The JSON key is projectId, camel case from the field name, unlike the snake_case keys inside
    // each item.
    this.projectId = projectId;
    return this;
  }

  /**
   * Whether to remove all existing doc first.
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getRemoveAllExistingDoc() {
    // Boxed Boolean: null means the key was absent, and unboxing it in a condition throws
    // NullPointerException, so test for null before treating it as false.
    return removeAllExistingDoc;
  }

  /**
   * Whether to remove all existing doc first.
   * @param removeAllExistingDoc removeAllExistingDoc or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateRequest setRemoveAllExistingDoc(java.lang.Boolean removeAllExistingDoc) {
    this.removeAllExistingDoc = removeAllExistingDoc;
    return this;
  }

  @Override
  public GtminternalclientSourceDocumentCreateRequest set(String fieldName, Object value) {
    return (GtminternalclientSourceDocumentCreateRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocumentCreateRequest clone() {
    return (GtminternalclientSourceDocumentCreateRequest) super.clone();
  }

}
