/*
 * Holds an app's id, name, logo URL and store URL as an immutable value, with equality, hash and
 * text form all taken over those four strings.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class AppModel {
  @NonNull public final String id;
  @NonNull public final String name;
  @NonNull public final String logoUrl;
  @NonNull public final String storeUrl;

  public AppModel(@NonNull String id, @NonNull String name, @NonNull String logoUrl,
      @NonNull String storeUrl) {
    this.id = id;
    this.name = name;
    this.logoUrl = logoUrl;
    this.storeUrl = storeUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AppModel)) return false;

    AppModel appModel = (AppModel) o;

    // Fields are compared in declaration order with String.equals, and nothing is null-checked
    // first, so a null passed to the constructor makes equals and hashCode throw
    // NullPointerException.
    if (!id.equals(appModel.id)) return false;
    if (!name.equals(appModel.name)) return false;
    if (!logoUrl.equals(appModel.logoUrl)) return false;
    return storeUrl.equals(appModel.storeUrl);

  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + logoUrl.hashCode();
    result = 31 * result + storeUrl.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AppModel{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", logoUrl='" + logoUrl + '\'' +
        ", storeUrl='" + storeUrl + '\'' +
        '}';
  }
}
