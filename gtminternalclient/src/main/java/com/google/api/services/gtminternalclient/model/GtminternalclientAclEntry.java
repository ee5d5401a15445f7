package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * ACL entry, represents permissions of a certain email.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientAclEntry extends GenericJson {

  /**
   * Email address
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String email;

  /**
   * Grant or revoke access, true if grant access.
   * The value may be {@code null}.
   */
  @Key("grant_access")
  private java.lang.Boolean grantAccess;

  /**
   * Email address
   * @return value or {@code null} for none
   */
  public java.lang.String getEmail() {
    return email;
  }

  /**
   * Email address
   * @param email email or {@code null} for none
   */
  public GtminternalclientAclEntry setEmail(java.lang.String email) {
    this.email = email;
    return this;
  }

  /**
   * Grant or revoke access, true if grant access.
   * @return value or {@code null} for none
   */
  public java.lang.Boolean getGrantAccess() {
    return grantAccess;
  }

  /**
   * Grant or revoke access, true if grant access.
   * @param grantAccess grantAccess or {@code null} for none
   */
  public GtminternalclientAclEntry setGrantAccess(java.lang.Boolean grantAccess) {
    // Null leaves grant_access out of the JSON, which is not the same as sending false. The key is
    // written as grant_access, not grantAccess.
    this.grantAccess = grantAccess;
    return this;
  }

  @Override
  public GtminternalclientAclEntry set(String fieldName, Object value) {
    // "grant_access" sets the keyed field. An unknown name is kept as an extra key and still
    // serialized.
    return (GtminternalclientAclEntry) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientAclEntry clone() {
    // The cast holds because super.clone returns an instance of this same class.
    return (GtminternalclientAclEntry) super.clone();
  }

}
