/*
 * Reports app events to Firebase Analytics and the Kochava tracker, but only when Kochava reports
 * consent as granted or not required; every track method checks that first and otherwise does
 * nothing. Screen views go to Firebase only and notification opens go to Kochava only. Click and
 * sign-up events go to both: Firebase gets one item-name string, and Kochava gets the values as
 * separate custom fields.
 */
package com.elrodex.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;

public class EventAnalyticsTracker implements AnalyticsTracker {
    private static final String BRAND_NAME = "brand_name";
    private static final String SCREEN_NAME = "screen_name";
    private static final String LOGIN_TYPE = "sign_up_type";
    private static final String DELIMITER = "_";
    private static final String CLICK_PREFIX = "click_";
    private static final String EXTERNAL_CLICK_EVENT = "external_click_event";
    private static final String SIGN_UP_EVENT = "sign_up_event";
    @NonNull
    private final FirebaseAnalytics firebaseAnalytics;

    public EventAnalyticsTracker(@NonNull Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public boolean isConsentGranted() {
        // Consent state comes from Kochava, yet the same gate also decides whether the Firebase
        // calls run.
        return Tracker.isConsentGrantedOrNotRequired();
    }

    @Override
    public void trackScreenViewEvent(@NonNull Activity activity, @NonNull String screenName) {
        if (isConsentGranted()) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);
        }
    }

    @Override
    public void trackExternalBrandClickEvent(@NonNull String screenName, @NonNull String brandName) {
        if (isConsentGranted()) {
            Bundle bundle = new Bundle();
            // Screen and brand are joined into one string, e.g. screen "home" and brand "acme"
            // give "click_home_acme".
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, CLICK_PREFIX + screenName + DELIMITER + brandName);
            firebaseAnalytics.logEvent(EXTERNAL_CLICK_EVENT, bundle);
            // Kochava gets the same event name, but with screen and brand kept as separate custom
            // fields rather than the joined string.
            Tracker.sendEvent(new Tracker.Event(EXTERNAL_CLICK_EVENT).addCustom(SCREEN_NAME, screenName)
                    .addCustom(BRAND_NAME, brandName));
        }
    }

    @Override
    public void trackSignUpEvent(@NonNull String signUpType) {
        if (isConsentGranted()) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, signUpType);
            firebaseAnalytics.logEvent(SIGN_UP_EVENT, bundle);
            // Kochava stores the value under the key "sign_up_type", while Firebase stores it
            // under its item-name parameter.
            Tracker.sendEvent(new Tracker.Event(SIGN_UP_EVENT).addCustom(LOGIN_TYPE, signUpType));
        }
    }

    @Override
    public void trackOpenNotificationEvent() {
        if (isConsentGranted()) {
            // Kochava standard event type 14
            Tracker.sendEvent(new Tracker.Event(14));
        }
    }

}
