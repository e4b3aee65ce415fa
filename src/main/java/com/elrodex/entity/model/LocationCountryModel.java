/*
 * Models a selectable country entry with id, name, code and checked flag, compared and hashed by
 * all four fields.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class LocationCountryModel {
  /**
   * Builds the fixed current-location entry with id current_location. It equals another entry only
   * if the checked flag matches too, so a checked and an unchecked instance differ.
   */
  public static LocationCountryModel currentLocation(boolean isChecked) {
    return new LocationCountryModel("current_location", "Current location", "", isChecked);
  }

  @NonNull public final String id;
  @NonNull public final String name;
  @NonNull public final String code;
  public final boolean isChecked;

  public LocationCountryModel(@NonNull String id, @NonNull String name, @NonNull String code,
      boolean isChecked) {
    this.id = id;
    this.name = name;
    this.code = code;
    this.isChecked = isChecked;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LocationCountryModel)) return false;

    LocationCountryModel that = (LocationCountryModel) o;

    // Checked state counts for equality, so the same country with different flags gives two
    // distinct keys.
    if (isChecked != that.isChecked) return false;
    if (!id.equals(that.id)) return false;
    if (!name.equals(that.name)) return false;
    return code.equals(that.code);

  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + code.hashCode();
    result = 31 * result + (isChecked ? 1 : 0);
    return result;
  }
}
