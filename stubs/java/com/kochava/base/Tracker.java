// Stand-in for the Kochava attribution tracker, written for runs and tests on this machine
// (stubs/). No ad-tracking service is contacted: the configuration, the consent state and the sent
// events are kept in static memory; tests read the consent through isConsentGrantedForStandIn.
package com.kochava.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static tracker state.
 *
 * <p>Consent: after {@link #configure} with intelligent consent management on,
 * {@link #isConsentShouldPrompt()} is true until {@link #clearConsentShouldPrompt()}; consent is
 * required and counts as given only after setConsentGranted(true). With consent management off,
 * consent is never required. Before configure nothing is required either.
 *
 * <p>The consent choice and a cleared prompt are also stored in the SharedPreferences (file
 * {@link #PREFS_NAME}) of the Application whose context the Configuration carries. Configuring with
 * another Application (a fresh start, or the next Robolectric test) reloads both from its
 * preferences and starts with no events; configuring again with the same Application keeps them.
 *
 * <p>{@link #sendEvent} keeps an event only when the tracker is configured and consent is granted
 * or not required; otherwise it is dropped, as nothing may be sent then.
 */
public final class Tracker {

    /**
     * Stand-in only: name of the SharedPreferences file that stores the consent state.
     */
    public static final String PREFS_NAME = "stand_in_kochava_tracker";
    private static final String KEY_PROMPT_CLEARED = "consent_prompt_cleared";
    private static final String KEY_CONSENT_GRANTED = "consent_granted";

    @Nullable
    private static Context application;
    @Nullable
    private static Configuration configuration;
    private static boolean promptCleared;
    private static boolean consentGranted;
    @NonNull
    private static final List<Event> sentEvents = new ArrayList<>();

    private Tracker() {
    }

    public static synchronized void configure(@NonNull Configuration config) {
        if (config.context != application) {
            application = config.context;
            SharedPreferences preferences = preferences();
            promptCleared = preferences != null && preferences.getBoolean(KEY_PROMPT_CLEARED, false);
            consentGranted = preferences != null && preferences.getBoolean(KEY_CONSENT_GRANTED, false);
            sentEvents.clear();
        }
        configuration = config;
    }

    public static synchronized boolean isConsentShouldPrompt() {
        return configuration != null && configuration.intelligentConsentManagement && !promptCleared;
    }

    public static synchronized void clearConsentShouldPrompt() {
        promptCleared = true;
        store();
    }

    public static synchronized void setConsentGranted(boolean granted) {
        consentGranted = granted;
        store();
    }

    public static synchronized boolean isConsentGrantedOrNotRequired() {
        return consentGranted || configuration == null || !configuration.intelligentConsentManagement;
    }

    public static synchronized void sendEvent(@NonNull Event event) {
        if (configuration == null || !isConsentGrantedOrNotRequired()) {
            return;
        }
        sentEvents.add(event);
    }

    private static void store() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit()
                    .putBoolean(KEY_PROMPT_CLEARED, promptCleared)
                    .putBoolean(KEY_CONSENT_GRANTED, consentGranted)
                    .apply();
        }
    }

    @Nullable
    private static SharedPreferences preferences() {
        return application == null ? null : application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // --- stand-in only ---

    /** Stand-in only: the value last passed to setConsentGranted (false at start). */
    public static synchronized boolean isConsentGrantedForStandIn() {
        return consentGranted;
    }

    /**
     * Stand-in only: forgets configuration, consent state and events in memory (stored preferences
     * are left as they are).
     */
    public static synchronized void resetForStandIn() {
        application = null;
        configuration = null;
        promptCleared = false;
        consentGranted = false;
        sentEvents.clear();
    }

    /**
     * Tracker settings, set up in a chain.
     */
    public static final class Configuration {
        @NonNull
        private final Context context;
        @Nullable
        private String appGuid;
        private int logLevel;
        private boolean intelligentConsentManagement;

        public Configuration(@NonNull Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @NonNull
        public Configuration setAppGuid(@NonNull String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        @NonNull
        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        @NonNull
        public Configuration setIntelligentConsentManagement(boolean enabled) {
            this.intelligentConsentManagement = enabled;
            return this;
        }
    }

    /**
     * An event: a custom one with a name, or a standard one with a numeric type, plus custom
     * string values.
     */
    public static final class Event {
        @Nullable
        private final String name;
        private final int standardType;
        @NonNull
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Event(@NonNull String eventName) {
            this.name = eventName;
            this.standardType = -1;
        }

        public Event(int standardEventType) {
            this.name = null;
            this.standardType = standardEventType;
        }

        @NonNull
        public Event addCustom(@NonNull String key, @Nullable String value) {
            custom.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return (name != null ? name : "standard#" + standardType) + custom;
        }
    }
}
