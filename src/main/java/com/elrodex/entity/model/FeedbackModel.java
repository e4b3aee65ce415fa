/*
 * Carries a feedback submission immutably: user name, email, message text and login type, all
 * non-null. Without an equals override, instances compare by identity.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class FeedbackModel {
  @NonNull public final String userName;
  @NonNull public final String email;
  @NonNull public final String feedback;
  @NonNull public final String loginType;

  public FeedbackModel(@NonNull String userName, @NonNull String email, @NonNull String feedback,
      @NonNull String loginType) {
    this.userName = userName;
    this.email = email;
    this.feedback = feedback;
    this.loginType = loginType;
  }
}
