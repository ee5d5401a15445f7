package com.google.api.services.gtminternalclient;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Gtminternalclient request.
 *
 * @param <T> type of response data
 */
public abstract class GtminternalclientRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /** V1 error format. */
  @Key
  private java.lang.String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private java.lang.String fields;

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token. */
  @Key
  private java.lang.String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private java.lang.String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private java.lang.Boolean prettyPrint;

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. */
  @Key
  private java.lang.String quotaUser;

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  @Key
  private java.lang.String userIp;

  /**
   * @param client Google client
   * @param method high level HTTP method
   * @param uriTemplate uri template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using the same rules as Google Discovery based
   *        APIs
   * @param content A POJO or {@code null} for none.
   * @param responseClass response class to parse into
   */
  public GtminternalclientRequest(Gtminternalclient client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // Every @Key field in this class goes out as a URL query parameter under its key name. A field
    // left null is not sent.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** V1 error format. */
  public java.lang.String getAlt() {
    return alt;
  }

  /** V1 error format. */
  public GtminternalclientRequest<T> setAlt(java.lang.String alt) {
    // Null drops the alt parameter from the URL, while any string is passed through unchanged.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public java.lang.String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public GtminternalclientRequest<T> setFields(java.lang.String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token. */
  public java.lang.String getKey() {
    return key;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token. */
  public GtminternalclientRequest<T> setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public java.lang.String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public GtminternalclientRequest<T> setOauthToken(java.lang.String oauthToken) {
    // The value goes out under the name oauth_token, not oauthToken, because of the @Key mapping
    // on the field.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public java.lang.Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public GtminternalclientRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    // A Boolean rather than a boolean, so null can leave the parameter out entirely. Only an
    // explicit true or false is sent.
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. */
  public java.lang.String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. */
  public GtminternalclientRequest<T> setQuotaUser(java.lang.String quotaUser) {
    // No length check happens here, so a string over 40 characters is sent as given.
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  public java.lang.String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  public GtminternalclientRequest<T> setUserIp(java.lang.String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final Gtminternalclient getAbstractGoogleClient() {
    // This cast cannot fail, because the only constructor accepts a Gtminternalclient. The method
    // is final, so subclasses keep this typed result.
    return (Gtminternalclient) super.getAbstractGoogleClient();
  }

  @Override
  public GtminternalclientRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Overridden only to narrow the return type, so chained calls keep returning
    // GtminternalclientRequest<T>.
    return (GtminternalclientRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public GtminternalclientRequest<T> setRequestHeaders(HttpHeaders headers) {
    // Overridden only to narrow the return type, for chaining.
    return (GtminternalclientRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public GtminternalclientRequest<T> set(String parameterName, Object value) {
    // Sets a parameter by name. A name matching a @Key field, such as "quotaUser", writes that
    // field. Any other name is still added to the request.
    return (GtminternalclientRequest<T>) super.set(parameterName, value);
  }
}
