// Stand-in for the Firebase Performance Monitoring client, written for runs and tests on this
// machine (stubs/). Nothing is measured or sent: it only keeps the collection flag the app sets.
package com.google.firebase.perf;

import android.support.annotation.NonNull;

/**
 * Holds whether performance data would be collected (on by default).
 */
public class FirebasePerformance {

    private static FirebasePerformance instance;

    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    @NonNull
    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
