package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Request to update ACL of a set of projects. It supports batch operation so users can update
 * multiple users to multiple packages in one operation. Note, all projects for the same package are
 * updated simultaneously in an all-or-nothing manner.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientAclUpdateRequest extends GenericJson {

  /**
   * An aclRequest will be translated into two ACL operations: GetAcl and UpdateAcl.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<GtminternalclientAclEntry> aclEntries;

  /**
   * Email of the owner of the projects the acl operation applies to.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String ownerEmail;

  /**
   * Unique identifiers of Android packages. ACL changes will be applied upon ALL existing projects
   * of the all listed packages.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<java.lang.String> packageNames;

  /**
   * An aclRequest will be translated into two ACL operations: GetAcl and UpdateAcl.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientAclEntry> getAclEntries() {
    return aclEntries;
  }

  /**
   * An aclRequest will be translated into two ACL operations: GetAcl and UpdateAcl.
   * @param aclEntries aclEntries or {@code null} for none
   */
  public GtminternalclientAclUpdateRequest setAclEntries(java.util.List<GtminternalclientAclEntry> aclEntries) {
    // The list is stored by reference. Changes the caller makes to it later still show up when the
    // request is serialized. Each entry pairs one email with its grant or revoke flag.
    this.aclEntries = aclEntries;
    return this;
  }

  /**
   * Email of the owner of the projects the acl operation applies to.
   * @return value or {@code null} for none
   */
  public java.lang.String getOwnerEmail() {
    return ownerEmail;
  }

  /**
   * Email of the owner of the projects the acl operation applies to.
   * @param ownerEmail ownerEmail or {@code null} for none
   */
  public GtminternalclientAclUpdateRequest setOwnerEmail(java.lang.String ownerEmail) {
    // Identifies whose projects are changed. Null omits the key from the body.
    this.ownerEmail = ownerEmail;
    return this;
  }

  /**
   * Unique identifiers of Android packages. ACL changes will be applied upon ALL existing projects
   * of the all listed packages.
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getPackageNames() {
    return packageNames;
  }

  /**
   * Unique identifiers of Android packages. ACL changes will be applied upon ALL existing projects
   * of the all listed packages.
   * @param packageNames packageNames or {@code null} for none
   */
  public GtminternalclientAclUpdateRequest setPackageNames(java.util.List<java.lang.String> packageNames) {
    // The list is stored by reference. Every listed package is affected, across all of its
    // existing projects. For each package the change is all-or-nothing.
    this.packageNames = packageNames;
    return this;
  }

  @Override
  public GtminternalclientAclUpdateRequest set(String fieldName, Object value) {
    // Unknown names are kept as extra JSON keys. The cast holds because super.set returns this
    // object.
    return (GtminternalclientAclUpdateRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientAclUpdateRequest clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientAclUpdateRequest) super.clone();
  }

  static {
    // keeps GtminternalclientAclEntry referenced so ProGuard does not strip it
    Data.nullOf(GtminternalclientAclEntry.class);
  }

}
