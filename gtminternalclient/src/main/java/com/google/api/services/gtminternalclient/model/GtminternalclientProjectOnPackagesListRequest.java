package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Request to list projects for given packages.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientProjectOnPackagesListRequest extends GenericJson {

  /**
   * Provide progress info of each page request for this project.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Boolean getRequestProgresses;

  /**
   * Provide the doc full path or not.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Boolean getSrcDocFullPath;

  /**
   * Max number of items to be returned in a page.
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private java.lang.Long maxResults;

  /**
   * An optional provided field to indicate which option to pick from.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String option;

  /**
   * List of package ids.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<java.lang.String> packageIds;

  /**
   * Token to specify next page in the list.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String pageToken;

  /**
   * Provide progress info of each page request for this project.
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getGetRequestProgresses() {
    // The field name itself starts with "get", so its accessor is getGetRequestProgresses. The
    // JSON key stays getRequestProgresses.
    return getRequestProgresses;
  }

  /**
   * Provide progress info of each page request for this project.
   * @param getRequestProgresses getRequestProgresses or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setGetRequestProgresses(java.lang.Boolean getRequestProgresses) {
    // A Boolean, so null omits the key. Only an explicit true or false asks for or declines
    // progress info.
    this.getRequestProgresses = getRequestProgresses;
    return this;
  }

  /**
   * Provide the doc full path or not.
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getGetSrcDocFullPath() {
    // The accessor doubles the "get" prefix. The JSON key is getSrcDocFullPath.
    return getSrcDocFullPath;
  }

  /**
   * Provide the doc full path or not.
   * @param getSrcDocFullPath getSrcDocFullPath or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setGetSrcDocFullPath(java.lang.Boolean getSrcDocFullPath) {
    // Null omits the key, while false is sent explicitly.
    this.getSrcDocFullPath = getSrcDocFullPath;
    return this;
  }

  /**
   * Max number of items to be returned in a page.
   * @return value or {@code null} for none
   */
  public java.lang.Long getMaxResults() {
    // Because of @JsonString, the number travels as a JSON string. For example, 50 is written as
    // "50" and read back from "50".
    return maxResults;
  }

  /**
   * Max number of items to be returned in a page.
   * @param maxResults maxResults or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setMaxResults(java.lang.Long maxResults) {
    // Null omits maxResults from the body. No bounds are checked here, so zero or a negative value
    // is sent as given.
    this.maxResults = maxResults;
    return this;
  }

  /**
   * An optional provided field to indicate which option to pick from.
   * @return value or {@code null} for none
   */
  public java.lang.String getOption() {
    return option;
  }

  /**
   * An optional provided field to indicate which option to pick from.
   * @param option option or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setOption(java.lang.String option) {
    // A free-form string. Its allowed values are not defined in this class.
    this.option = option;
    return this;
  }

  /**
   * List of package ids.
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getPackageIds() {
    return packageIds;
  }

  /**
   * List of package ids.
   * @param packageIds packageIds or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setPackageIds(java.util.List<java.lang.String> packageIds) {
    // The list is stored by reference. Null omits packageIds, while an empty list is sent as [].
    this.packageIds = packageIds;
    return this;
  }

  /**
   * Token to specify next page in the list.
   * @return value or {@code null} for none
   */
  public java.lang.String getPageToken() {
    return pageToken;
  }

  /**
   * Token to specify next page in the list.
   * @param pageToken pageToken or {@code null} for none
   */
  public GtminternalclientProjectOnPackagesListRequest setPageToken(java.lang.String pageToken) {
    // Take this from GtminternalclientProjectListResponse.getPageToken when requesting the next
    // page.
    this.pageToken = pageToken;
    return this;
  }

  @Override
  public GtminternalclientProjectOnPackagesListRequest set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientProjectOnPackagesListRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientProjectOnPackagesListRequest clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientProjectOnPackagesListRequest) super.clone();
  }

}
