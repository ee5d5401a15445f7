package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Request to create package.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientSnapshotPackageCreateRequest extends GenericJson {

  /**
   * Packages to create.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<GtminternalclientSnapshotPackage> packages;

  /**
   * Id of the project which the package belongs to.
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String projectId;

  /**
   * Packages to create.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientSnapshotPackage> getPackages() {
    return packages;
  }

  /**
   * Packages to create.
   * @param packages packages or {@code null} for none
   */
  public GtminternalclientSnapshotPackageCreateRequest setPackages(java.util.List<GtminternalclientSnapshotPackage> packages) {
    // The list is stored by reference. Every package in it is created under the single projectId
    // of this request.
    this.packages = packages;
    return this;
  }

  /**
   * Id of the project which the package belongs to.
   * @return value or {@code null} for none
   */
  public java.lang.String getProjectId() {
    return projectId;
  }

  /**
   * Id of the project which the package belongs to.
   * @param projectId projectId or {@code null} for none
   */
  public GtminternalclientSnapshotPackageCreateRequest setProjectId(java.lang.String projectId) {
    // A single id covers all packages in the request. Null omits the key.
    this.projectId = projectId;
    return this;
  }

  @Override
  public GtminternalclientSnapshotPackageCreateRequest set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientSnapshotPackageCreateRequest) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSnapshotPackageCreateRequest clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientSnapshotPackageCreateRequest) super.clone();
  }

  static {
    // keeps GtminternalclientSnapshotPackage referenced so ProGuard does not strip it
    Data.nullOf(GtminternalclientSnapshotPackage.class);
  }

}
