// Stand-in for the Firebase Instance ID client, written for runs and tests on this machine
// (stubs/). The token is made on this device (SecureRandom) and no server ever sees it.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.security.SecureRandom;

import stubs.StandIns;

/**
 * Hands out this installation's messaging token.
 *
 * <p>The token is 64 random hex digits, created on the first {@link #getToken()} and kept until
 * {@link #deleteInstanceId()}, after which the next getToken creates a new one. It is kept in
 * memory and, when the running Application can be found, in that Application's SharedPreferences
 * (file {@link #PREFS_NAME}), which are the source of truth: a new Application instance (a fresh
 * start, or the next Robolectric test) reads its own stored token, or gets a new one.
 */
public class FirebaseInstanceId {

    /**
     * Stand-in only: name of the SharedPreferences file that stores the token.
     */
    public static final String PREFS_NAME = "stand_in_firebase_iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();
    @Nullable
    private String token;
    @Nullable
    private Application boundApplication;

    private FirebaseInstanceId() {
    }

    @NonNull
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The current token, created here when there is none.
     */
    @Nullable
    public synchronized String getToken() {
        syncWithApplication();
        if (token == null) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            token = builder.toString();
            store();
        }
        return token;
    }

    /**
     * Drops the token, so the next {@link #getToken()} creates a new one. Never fails here.
     */
    public synchronized void deleteInstanceId() throws IOException {
        syncWithApplication();
        token = null;
        store();
    }

    private void store() {
        if (boundApplication == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences(boundApplication).edit();
        if (token == null) {
            editor.remove(KEY_TOKEN);
        } else {
            editor.putString(KEY_TOKEN, token);
        }
        editor.apply();
    }

    /**
     * When the running Application changed since the last call, reloads the token from its
     * preferences.
     */
    private void syncWithApplication() {
        Application application = StandIns.currentApplication();
        if (application == null || application == boundApplication) {
            return;
        }
        boundApplication = application;
        token = preferences(application).getString(KEY_TOKEN, null);
    }

    private static SharedPreferences preferences(@NonNull Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
