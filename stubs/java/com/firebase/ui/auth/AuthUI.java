// Stand-in for the Firebase UI sign-in library's entry point, written for runs and tests on this
// machine (stubs/). Sign-in runs through this stand-in's own plain email form (SignInActivity);
// no identity provider or sign-in service is contacted.
package com.firebase.ui.auth;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/**
 * Builds the sign-in Intent and signs the user out or deletes the account. Both Tasks are already
 * complete when returned; their listeners run on the main thread as usual for Tasks.
 */
public final class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    @NonNull
    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    @NonNull
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * Forgets the signed-in user (also when nobody is signed in) and succeeds.
     */
    @NonNull
    public Task<Void> signOut(@NonNull Context context) {
        FirebaseAuth.getInstance().setCurrentUserForStandIn(null);
        return Tasks.forResult(null);
    }

    /**
     * Deletes the signed-in user's account, which here only signs it out, and succeeds. Fails with
     * an IllegalStateException when nobody is signed in.
     */
    @NonNull
    public Task<Void> delete(@NonNull Context context) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null) {
            return Tasks.forException(new IllegalStateException("No user is signed in"));
        }
        auth.setCurrentUserForStandIn(null);
        return Tasks.forResult(null);
    }

    /**
     * One sign-in method offered on the sign-in screen.
     */
    public static final class IdpConfig {
        @NonNull
        private final String providerId;

        private IdpConfig(@NonNull String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig(SignInActivity.PROVIDER_EMAIL);
            }
        }

        public static final class PhoneBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }

        public static final class GoogleBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class FacebookBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }

        public static final class TwitterBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("twitter.com");
            }
        }
    }

    /**
     * Collects the sign-in screen's options. build() gives an explicit Intent for
     * com.firebase.ui.auth.SignInActivity carrying them as extras (SignInActivity.EXTRA_*).
     */
    public static final class SignInIntentBuilder {
        @NonNull
        private final List<IdpConfig> providers = new ArrayList<>();
        @StyleRes
        private int theme;
        private boolean smartLockEnabled = true;

        private SignInIntentBuilder() {
        }

        @NonNull
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLockEnabled = enabled;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setAvailableProviders(@NonNull List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        @NonNull
        public SignInIntentBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public Intent build() {
            Intent intent = new Intent();
            Application application = StandIns.currentApplication();
            if (application != null) {
                intent.setClassName(application.getPackageName(), SignInActivity.class.getName());
            }
            ArrayList<String> providerIds = new ArrayList<>();
            for (IdpConfig config : providers) {
                providerIds.add(config.providerId);
            }
            if (providerIds.isEmpty()) {
                providerIds.add(SignInActivity.PROVIDER_EMAIL);
            }
            intent.putStringArrayListExtra(SignInActivity.EXTRA_PROVIDERS, providerIds);
            intent.putExtra(SignInActivity.EXTRA_THEME, theme);
            intent.putExtra(SignInActivity.EXTRA_SMART_LOCK_ENABLED, smartLockEnabled);
            return intent;
        }
    }
}
