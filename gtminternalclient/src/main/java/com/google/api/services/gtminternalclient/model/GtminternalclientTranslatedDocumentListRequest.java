package com.google.api.services.gtminternalclient.model;

/**
 * Request for the translated documents of the given files in a target language, with optional
 * pagination.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientTranslatedDocumentListRequest extends com.google.api.client.json.GenericJson {

  /**
   * List of filenames for which translated files are returned
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> files;

  /**
   * Target language to which translated files returned
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String lang;

  /**
   * Maximum number of results to return
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  @com.google.api.client.json.JsonString
  private java.lang.Long maxResults;

  /**
   * Next page token
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String pageToken;

  /**
   * Top level project to check for translated files
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String projectId;

  /**
   * List of filenames for which translated files are returned
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getFiles() {
    return files;
  }

  /**
   * List of filenames for which translated files are returned
   * @param files files or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListRequest setFiles(java.util.List<java.lang.String> files) {
    // Stores the caller's list itself. An empty list and null are both kept as given.
    this.files = files;
    return this;
  }

  /**
   * Target language to which translated files returned
   * @return value or {@code null} for none
   */
  public java.lang.String getLang() {
    return lang;
  }

  /**
   * Target language to which translated files returned
   * @param lang lang or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListRequest setLang(java.lang.String lang) {
    // Sent under the key lang, while translated documents report the language as target_language.
    this.lang = lang;
    return this;
  }

  /**
   * Maximum number of results to return
   * @return value or {@code null} for none
   */
  public java.lang.Long getMaxResults() {
    // With @JsonString the Long goes over the wire as a quoted string: 50L is written as
    // "maxResults": "50", and a quoted value is read back into a Long.
    return maxResults;
  }

  /**
   * Maximum number of results to return
   * @param maxResults maxResults or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListRequest setMaxResults(java.lang.Long maxResults) {
    // Accepts any Long, including zero or negatives. No range is checked here, and null leaves it
    // unset.
    this.maxResults = maxResults;
    return this;
  }

  /**
   * Next page token
   * @return value or {@code null} for none
   */
  public java.lang.String getPageToken() {
    return pageToken;
  }

  /**
   * Next page token
   * @param pageToken pageToken or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListRequest setPageToken(java.lang.String pageToken) {
    // Sent unchanged. This class does not check or parse the token.
    this.pageToken = pageToken;
    return this;
  }

  /**
   * Top level project to check for translated files
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectId() {
    return projectId;
  }

  /**
   * Top level project to check for translated files
   * @param projectId projectId or {@code null} for none
   */
  public GtminternalclientTranslatedDocumentListRequest setProjectId(java.lang.String projectId) {
    this.projectId = projectId;
    return this;
  }

  @Override
  public GtminternalclientTranslatedDocumentListRequest set(String fieldName, Object value) {
    return (GtminternalclientTranslatedDocumentListRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientTranslatedDocumentListRequest clone() {
    return (GtminternalclientTranslatedDocumentListRequest) super.clone();
  }

}
