package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * A project contains a request which consists of a list of source doc file contents and a list of
 * target languages.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientProject extends GenericJson {

  /**
   * Android package name of this app. Pls refer to Android package naming rules for more details.
   * The value may be {@code null}.
   */
  @Key("app_package_name")
  private java.lang.String appPackageName;

  /**
   * Human-readable version identifier of this app used for update. E.g. v2.3.0.
   * The value may be {@code null}.
   */
  @Key("app_version_name")
  private java.lang.String appVersionName;

  /**
   * Unique Id of this translation project.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String id;

  /**
   * Name the project is associated to.
   * The value may be {@code null}.
   */
  @Key("project_name")
  private java.lang.String projectName;

  /**
   * Progress of this project.
   * The value may be {@code null}.
   */
  @Key("request_progresses")
  private java.util.List<GtminternalclientRequestProgress> requestProgresses;

  /**
   * Source language code. Defines source text's language.
   * The value may be {@code null}.
   */
  @Key("source_language")
  private java.lang.String sourceLanguage;

  /**
   * A list of full paths to each source doc for this package. Full path consists of path +
   * filename.
   * The value may be {@code null}.
   */
  @Key("src_doc_full_paths")
  private java.util.List<java.lang.String> srcDocFullPaths;

  /**
   * Project status.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String status;

  /**
   * List of target languages. Defines the language versions user wants to have.
   * The value may be {@code null}.
   */
  @Key("target_languages")
  private java.util.List<java.lang.String> targetLanguages;

  /**
   * Tool Id, identifies the caller of the service.
   * The value may be {@code null}.
   */
  @Key("tool_id")
  private java.lang.String toolId;

  /**
   * Translation Type.
   * The value may be {@code null}.
   */
  @Key("translation_service_type")
  private java.lang.String translationServiceType;

  /**
   * Android package name of this app. Pls refer to Android package naming rules for more details.
   * @return value or {@code null} for none
   */
  public java.lang.String getAppPackageName() {
    // Read from app_package_name. On parsing, a JSON key that matches no @Key name here is kept as
    // an unknown key, so a misspelled name loses its value silently.
    return appPackageName;
  }

  /**
   * Android package name of this app. Pls refer to Android package naming rules for more details.
   * @param appPackageName appPackageName or {@code null} for none
   */
  public GtminternalclientProject setAppPackageName(java.lang.String appPackageName) {
    // Stored as given, with no check against Android package naming rules.
    this.appPackageName = appPackageName;
    return this;
  }

  /**
   * Human-readable version identifier of this app used for update. E.g. v2.3.0.
   * @return value or {@code null} for none
   */
  public java.lang.String getAppVersionName() {
    return appVersionName;
  }

  /**
   * Human-readable version identifier of this app used for update. E.g. v2.3.0.
   * @param appVersionName appVersionName or {@code null} for none
   */
  public GtminternalclientProject setAppVersionName(java.lang.String appVersionName) {
    // A free-form string such as v2.3.0. It is never parsed or compared in this class.
    this.appVersionName = appVersionName;
    return this;
  }

  /**
   * Unique Id of this translation project.
   * @return value or {@code null} for none
   */
  public java.lang.String getId() {
    return id;
  }

  /**
   * Unique Id of this translation project.
   * @param id id or {@code null} for none
   */
  public GtminternalclientProject setId(java.lang.String id) {
    // Written as id, with no prefix. It is the value other requests take as projectId.
    this.id = id;
    return this;
  }

  /**
   * Name the project is associated to.
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectName() {
    return projectName;
  }

  /**
   * Name the project is associated to.
   * @param projectName projectName or {@code null} for none
   */
  public GtminternalclientProject setProjectName(java.lang.String projectName) {
    // The key is written as project_name.
    this.projectName = projectName;
    return this;
  }

  /**
   * Progress of this project.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientRequestProgress> getRequestProgresses() {
    return requestProgresses;
  }

  /**
   * Progress of this project.
   * @param requestProgresses requestProgresses or {@code null} for none
   */
  public GtminternalclientProject setRequestProgresses(java.util.List<GtminternalclientRequestProgress> requestProgresses) {
    // The list is stored by reference, one element per progress record. Nothing here checks that
    // its languages match targetLanguages.
    this.requestProgresses = requestProgresses;
    return this;
  }

  /**
   * Source language code. Defines source text's language.
   * @return value or {@code null} for none
   */
  public java.lang.String getSourceLanguage() {
    return sourceLanguage;
  }

  /**
   * Source language code. Defines source text's language.
   * @param sourceLanguage sourceLanguage or {@code null} for none
   */
  public GtminternalclientProject setSourceLanguage(java.lang.String sourceLanguage) {
    // Stored as given, with no check that it is a known language code.
    this.sourceLanguage = sourceLanguage;
    return this;
  }

  /**
   * A list of full paths to each source doc for this package. Full path consists of path +
   * filename.
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getSrcDocFullPaths() {
    return srcDocFullPaths;
  }

  /**
   * A list of full paths to each source doc for this package. Full path consists of path +
   * filename.
   * @param srcDocFullPaths srcDocFullPaths or {@code null} for none
   */
  public GtminternalclientProject setSrcDocFullPaths(java.util.List<java.lang.String> srcDocFullPaths) {
    // Each entry is one string holding path and filename together. The list is stored by reference
    // and left null unless it was set or present in the body.
    this.srcDocFullPaths = srcDocFullPaths;
    return this;
  }

  /**
   * Project status.
   * @return value or {@code null} for none
   */
  public java.lang.String getStatus() {
    return status;
  }

  /**
   * Project status.
   * @param status status or {@code null} for none
   */
  public GtminternalclientProject setStatus(java.lang.String status) {
    // A free-form string. This class defines no set of allowed values.
    this.status = status;
    return this;
  }

  /**
   * List of target languages. Defines the language versions user wants to have.
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getTargetLanguages() {
    return targetLanguages;
  }

  /**
   * List of target languages. Defines the language versions user wants to have.
   * @param targetLanguages targetLanguages or {@code null} for none
   */
  public GtminternalclientProject setTargetLanguages(java.util.List<java.lang.String> targetLanguages) {
    // The list is stored by reference. An empty list is sent as [], but null omits
    // target_languages entirely.
    this.targetLanguages = targetLanguages;
    return this;
  }

  /**
   * Tool Id, identifies the caller of the service.
   * @return value or {@code null} for none
   */
  public java.lang.String getToolId() {
    return toolId;
  }

  /**
   * Tool Id, identifies the caller of the service.
   * @param toolId toolId or {@code null} for none
   */
  public GtminternalclientProject setToolId(java.lang.String toolId) {
    // The key is written as tool_id.
    this.toolId = toolId;
    return this;
  }

  /**
   * Translation Type.
   * @return value or {@code null} for none
   */
  public java.lang.String getTranslationServiceType() {
    return translationServiceType;
  }

  /**
   * Translation Type.
   * @param translationServiceType translationServiceType or {@code null} for none
   */
  public GtminternalclientProject setTranslationServiceType(java.lang.String translationServiceType) {
    // A free-form string under translation_service_type. No values are enumerated here.
    this.translationServiceType = translationServiceType;
    return this;
  }

  @Override
  public GtminternalclientProject set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientProject) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientProject clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientProject) super.clone();
  }

  static {
    // keeps GtminternalclientRequestProgress referenced so ProGuard does not strip it
    Data.nullOf(GtminternalclientRequestProgress.class);
  }

}
