/*
 * Holds immutable detail text: an optional overview and video id, plus required type and theme
 * names.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DetailsModel {
  @Nullable public final String overView;
  @NonNull public final String typeName;
  @NonNull public final String themeName;
  @Nullable public final String videoId;

  public DetailsModel(@Nullable String overView, @NonNull String typeName,
      @NonNull String themeName, @Nullable String videoId) {
    this.overView = overView;
    this.typeName = typeName;
    this.themeName = themeName;
    this.videoId = videoId;
  }

  /**
   * Returns a fresh instance on each call, with both optional fields null; without an equals
   * override, two results are distinct objects.
   */
  @NonNull public static DetailsModel empty() {
    return new DetailsModel(null, "", "", null);
  }
}
