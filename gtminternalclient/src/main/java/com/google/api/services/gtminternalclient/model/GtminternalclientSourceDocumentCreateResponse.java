package com.google.api.services.gtminternalclient.model;

/**
 * The response of the document create operation. parseErrFileMsgs contains parsing error details
 * while error contains all other errors.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the GTM service (Internal APIs).
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class GtminternalclientSourceDocumentCreateResponse extends com.google.api.client.json.GenericJson {

  /**
   * Other errors such as DB errors.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String error;

  /**
   * List of files created.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GtminternalclientSourceDocNameKeyMap> items;

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(GtminternalclientSourceDocNameKeyMap.class);
  }

  /**
   * Error occured for a specific document.
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GtminternalclientErrorFileAndMsg> parseErrFileMsgs;

  /**
   * Other errors such as DB errors.
   * @return value or {@code null} for none
   */
  public java.lang.String getError() {
    // Holds errors other than parsing. Per-file parse failures go to parseErrFileMsgs, so a null
    // here does not mean every file was created.
    return error;
  }

  /**
   * Other errors such as DB errors.
   * @param error error or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateResponse setError(java.lang.String error) {
    this.error = error;
    return this;
  }

  /**
   * List of files created.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientSourceDocNameKeyMap> getItems() {
    // Items come back as name parts and id, without content, while the request sends full_name and
    // file_content. Nothing here links an item to its request entry by position.
    return items;
  }

  /**
   * List of files created.
   * @param items items or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateResponse setItems(java.util.List<GtminternalclientSourceDocNameKeyMap> items) {
    this.items = items;
    return this;
  }

  /**
   * Error occured for a specific document.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientErrorFileAndMsg> getParseErrFileMsgs() {
    // Returns the stored list itself, so changes made through it alter this response.
    return parseErrFileMsgs;
  }

  /**
   * Error occured for a specific document.
   * @param parseErrFileMsgs parseErrFileMsgs or {@code null} for none
   */
  public GtminternalclientSourceDocumentCreateResponse setParseErrFileMsgs(java.util.List<GtminternalclientErrorFileAndMsg> parseErrFileMsgs) {
    this.parseErrFileMsgs = parseErrFileMsgs;
    return this;
  }

  /**
   * The fields error, items and parseErrFileMsgs are independent, and any mix of them may be set.
   */
  @Override
  public GtminternalclientSourceDocumentCreateResponse set(String fieldName, Object value) {
    return (GtminternalclientSourceDocumentCreateResponse) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSourceDocumentCreateResponse clone() {
    return (GtminternalclientSourceDocumentCreateResponse) super.clone();
  }

}
