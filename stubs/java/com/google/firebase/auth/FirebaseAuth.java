// Stand-in for the Firebase Authentication client, written for runs and tests on this machine
// (stubs/). No sign-in service is contacted: it only remembers which user is signed in.
package com.google.firebase.auth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import stubs.StandIns;

/**
 * Holds the signed-in user.
 *
 * <p>The user is kept in memory and, when the running Application can be found, also in that
 * Application's SharedPreferences (file {@link #PREFS_NAME}), which are the source of truth: a new
 * Application instance (a fresh start, or the next Robolectric test) reads the user from its own
 * preferences, so a user signed in under an earlier Application does not carry over. Without an
 * Application the user lives in memory only.
 *
 * <p>Users are set by the sign-in stand-in (com.firebase.ui.auth.SignInActivity), by AuthUI.signOut
 * and AuthUI.delete, or by tests through {@link #setCurrentUserForStandIn(FirebaseUser)}.
 */
public final class FirebaseAuth {

    /**
     * Stand-in only: name of the SharedPreferences file that stores the signed-in user.
     */
    public static final String PREFS_NAME = "stand_in_firebase_auth";
    private static final String KEY_USER = "current_user";

    private static FirebaseAuth instance;

    @Nullable
    private FirebaseUser currentUser;
    @Nullable
    private Application boundApplication;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        syncWithApplication();
        return currentUser;
    }

    /**
     * Stand-in only: makes the given user the signed-in user (null signs out), in memory and in the
     * running Application's preferences. Build users with
     * {@link FirebaseUser#createForStandIn(String, String, String, String, android.net.Uri)}.
     */
    public synchronized void setCurrentUserForStandIn(@Nullable FirebaseUser user) {
        syncWithApplication();
        currentUser = user;
        if (boundApplication != null) {
            SharedPreferences.Editor editor = preferences(boundApplication).edit();
            if (user == null) {
                editor.remove(KEY_USER);
            } else {
                editor.putString(KEY_USER, user.toJson());
            }
            editor.apply();
        }
    }

    /**
     * When the running Application changed since the last call, reloads the user from its
     * preferences.
     */
    private void syncWithApplication() {
        Application application = StandIns.currentApplication();
        if (application == null || application == boundApplication) {
            return;
        }
        boundApplication = application;
        currentUser = FirebaseUser.fromJson(preferences(application).getString(KEY_USER, null));
    }

    private static SharedPreferences preferences(@NonNull Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
