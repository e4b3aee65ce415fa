/*
 * Declares the analytics calls the app makes: a consent check plus screen-view, external brand
 * click, sign-up and notification-open events, each reported by an implementation.
 */
package com.elrodex.analytics.tracker;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface AnalyticsTracker {
    boolean isConsentGranted();

    void trackScreenViewEvent(@NonNull Activity activity, @NonNull String screenName);

    void trackExternalBrandClickEvent(@NonNull String screenName, @NonNull String brandName);

    void trackSignUpEvent(@NonNull String signUpType);

    void trackOpenNotificationEvent();
}
