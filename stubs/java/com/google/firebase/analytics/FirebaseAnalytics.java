// Stand-in for the Google Analytics for Firebase client, written for runs and tests on this
// machine (stubs/). Nothing is sent anywhere: the collection flag, the current screen and the
// logged events are kept in memory; tests read the collection flag through
// isAnalyticsCollectionEnabledForStandIn.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects screens and events in memory.
 *
 * <p>There is one instance per Application: getInstance with another Application's context (a
 * fresh start, or the next Robolectric test) starts over with collection on, no screen and no
 * events. While collection is off, setCurrentScreen and logEvent are ignored, as nothing is
 * collected then.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    @NonNull
    private final Context applicationContext;
    private boolean collectionEnabled = true;
    @Nullable
    private String currentScreenName;
    @Nullable
    private String currentScreenClass;
    @NonNull
    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseAnalytics(applicationContext);
        }
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Forgets the current screen and every logged event.
     */
    public synchronized void resetAnalyticsData() {
        currentScreenName = null;
        currentScreenClass = null;
        events.clear();
    }

    /**
     * Records the screen now shown. A null class override records the activity's simple class name.
     */
    public synchronized void setCurrentScreen(@NonNull Activity activity, @Nullable String screenName,
                                              @Nullable String screenClassOverride) {
        if (!collectionEnabled) {
            return;
        }
        currentScreenName = screenName;
        currentScreenClass = screenClassOverride != null
                ? screenClassOverride : activity.getClass().getSimpleName();
    }

    /**
     * Records an event with a copy of its parameters (an empty Bundle for null).
     */
    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /**
     * Event parameter names.
     */
    public static class Param {
        public static final String ITEM_NAME = "item_name";

        protected Param() {
        }
    }

    // --- stand-in only ---

    /** Stand-in only: the flag last set by setAnalyticsCollectionEnabled (initially true). */
    public synchronized boolean isAnalyticsCollectionEnabledForStandIn() {
        return collectionEnabled;
    }

    /**
     * Stand-in only: one event passed to logEvent.
     */
    public static final class LoggedEvent {
        @NonNull
        private final String name;
        @NonNull
        private final Bundle params;

        LoggedEvent(@NonNull String name, @NonNull Bundle params) {
            this.name = name;
            this.params = params;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
