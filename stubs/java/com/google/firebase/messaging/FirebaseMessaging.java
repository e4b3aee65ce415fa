// Stand-in for the Firebase Cloud Messaging client's settings entry point, written for runs and
// tests on this machine (stubs/). It only keeps the auto-init flag the app sets.
package com.google.firebase.messaging;

import android.support.annotation.NonNull;

/**
 * Holds whether a messaging token would be created automatically (on by default).
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private volatile boolean autoInitEnabled = true;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
