package com.google.api.services.gtminternalclient.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Snapshot of a page together with its supplementals.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
public final class GtminternalclientSnapshotPackage extends GenericJson {

  /**
   * Base snapshot of the snapshot package.
   * The value may be {@code null}.
   */
  @Key
  private GtminternalclientSnapshot snapshot;

  /**
   * Supplementals used by the page.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<GtminternalclientSnapshotSupplemental> supplementals;

  /**
   * Base snapshot of the snapshot package.
   * @return value or {@code null} for none
   */
  public GtminternalclientSnapshot getSnapshot() {
    return snapshot;
  }

  /**
   * Base snapshot of the snapshot package.
   * @param snapshot snapshot or {@code null} for none
   */
  public GtminternalclientSnapshotPackage setSnapshot(GtminternalclientSnapshot snapshot) {
    // Serialized as a nested JSON object under snapshot. Null omits it.
    this.snapshot = snapshot;
    return this;
  }

  /**
   * Supplementals used by the page.
   * @return value or {@code null} for none
   */
  public java.util.List<GtminternalclientSnapshotSupplemental> getSupplementals() {
    return supplementals;
  }

  /**
   * Supplementals used by the page.
   * @param supplementals supplementals or {@code null} for none
   */
  public GtminternalclientSnapshotPackage setSupplementals(java.util.List<GtminternalclientSnapshotSupplemental> supplementals) {
    // The list is stored by reference. Later changes by the caller show up when serialized.
    this.supplementals = supplementals;
    return this;
  }

  @Override
  public GtminternalclientSnapshotPackage set(String fieldName, Object value) {
    // The cast holds because super.set returns this object.
    return (GtminternalclientSnapshotPackage) super.set(fieldName, value);
  }

  @Override
  public GtminternalclientSnapshotPackage clone() {
    // The cast holds because super.clone returns this same class.
    return (GtminternalclientSnapshotPackage) super.clone();
  }

}
