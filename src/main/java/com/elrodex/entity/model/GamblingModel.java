/*
 * Holds an immutable header and body text pair, both non-null, compared by identity.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class GamblingModel {
  @NonNull public final String header;
  @NonNull public final String body;

  public GamblingModel(@NonNull String header, @NonNull String body) {
    this.header = header;
    this.body = body;
  }
}
