/*
 * Keeps an immutable casino record with a rating, a default profile URL and a map from country key
 * to profile URL. Equality compares every field, including the map's entries, and the hash mirrors
 * that.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

import java.util.Map;

public class CasinoModel {
  @NonNull public final String id;
  @NonNull public final String name;
  @NonNull public final String logoUrl;
  public final float rating;
  @NonNull public final String profileUrl;
  /**
   * The map is stored by reference, so any later change to it changes this object's equality and
   * hash.
   */
  @NonNull public final Map<String, String> countryProfileUrls;

  public CasinoModel(@NonNull String id, @NonNull String name, @NonNull String logoUrl,
      float rating,
      @NonNull String profileUrl, @NonNull Map<String, String> countryProfileUrls) {
    this.id = id;
    this.name = name;
    this.logoUrl = logoUrl;
    this.rating = rating;
    this.profileUrl = profileUrl;
    this.countryProfileUrls = countryProfileUrls;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CasinoModel)) return false;

    CasinoModel that = (CasinoModel) o;

    if (Float.compare(that.rating, rating) != 0) return false;
    if (!id.equals(that.id)) return false;
    if (!name.equals(that.name)) return false;
    if (!logoUrl.equals(that.logoUrl)) return false;
    if (!profileUrl.equals(that.profileUrl)) return false;
    return countryProfileUrls.equals(that.countryProfileUrls);

  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + logoUrl.hashCode();
    // Both zeros give 0 here because -0.0f != +0.0f is false, while any other rating adds its raw
    // bits; for example, 1.0f contributes 1065353216 before the next multiply.
    result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
    result = 31 * result + profileUrl.hashCode();
    result = 31 * result + countryProfileUrls.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CasinoModel{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", logoUrl='" + logoUrl + '\'' +
        ", rating=" + rating +
        ", profileUrl='" + profileUrl + '\'' +
        ", countryProfileUrls=" + countryProfileUrls +
        '}';
  }
}
