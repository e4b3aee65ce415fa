/*
 * Holds an immutable full-size and thumbnail URL pair for a screenshot, compared by identity.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class ScreenshotModel {
  @NonNull public final String url;
  @NonNull public final String thumbnailUrl;

  public ScreenshotModel(@NonNull String url, @NonNull String thumbnailUrl) {
    this.url = url;
    this.thumbnailUrl = thumbnailUrl;
  }
}
