// Stand-in for the Firebase Authentication client's signed-in user, written for runs and tests on
// this machine (stubs/). No account service stands behind it: a user is whatever the sign-in
// stand-in (com.firebase.ui.auth.SignInActivity) or a test created with createForStandIn.
package com.google.firebase.auth;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A signed-in user: the account email, the ids of the providers it signed in with, and one
 * profile entry per provider.
 */
public final class FirebaseUser {

    @Nullable
    private final String email;
    @NonNull
    private final List<String> providers;
    @NonNull
    private final List<UserInfo> providerData;

    private FirebaseUser(@Nullable String email, @NonNull List<String> providers,
                         @NonNull List<UserInfo> providerData) {
        this.email = email;
        this.providers = Collections.unmodifiableList(new ArrayList<>(providers));
        this.providerData = Collections.unmodifiableList(new ArrayList<>(providerData));
    }

    /**
     * Stand-in only: a user signed in through one provider, e.g. ("password", "Ann", "ann@example.com",
     * null, null) for an email user or ("phone", null, null, "+15550100", null) for a phone user.
     * The account email is the given email; the single provider entry carries every given value.
     * Pass the result to {@link FirebaseAuth#setCurrentUserForStandIn(FirebaseUser)} to sign it in.
     */
    @NonNull
    public static FirebaseUser createForStandIn(@NonNull String providerId, @Nullable String displayName,
                                                @Nullable String email, @Nullable String phoneNumber,
                                                @Nullable Uri photoUrl) {
        List<String> providers = new ArrayList<>();
        providers.add(providerId);
        List<UserInfo> data = new ArrayList<>();
        data.add(new ProviderProfile(displayName, email, phoneNumber, photoUrl));
        return new FirebaseUser(email, providers, data);
    }

    /**
     * Ids of the providers this user signed in with ("password" for email, "phone", "google.com",
     * ...). Never null here.
     */
    @Nullable
    public List<String> getProviders() {
        return providers;
    }

    /**
     * One entry per provider, in the order of {@link #getProviders()}.
     */
    @NonNull
    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "FirebaseUser{email=" + email + ", providers=" + providers + "}";
    }

    // --- storage in SharedPreferences (used by FirebaseAuth) ---

    @NonNull
    String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("email", email == null ? JSONObject.NULL : email);
            json.put("providers", new JSONArray(providers));
            JSONArray data = new JSONArray();
            for (UserInfo info : providerData) {
                JSONObject entry = new JSONObject();
                entry.put("displayName", orNull(info.getDisplayName()));
                entry.put("email", orNull(info.getEmail()));
                entry.put("phoneNumber", orNull(info.getPhoneNumber()));
                Uri photo = info.getPhotoUrl();
                entry.put("photoUrl", photo == null ? JSONObject.NULL : photo.toString());
                data.put(entry);
            }
            json.put("providerData", data);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when the text is missing or unreadable.
     */
    @Nullable
    static FirebaseUser fromJson(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            List<String> providers = new ArrayList<>();
            JSONArray providerArray = json.getJSONArray("providers");
            for (int i = 0; i < providerArray.length(); i++) {
                providers.add(providerArray.getString(i));
            }
            List<UserInfo> data = new ArrayList<>();
            JSONArray dataArray = json.getJSONArray("providerData");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject entry = dataArray.getJSONObject(i);
                String photo = optString(entry, "photoUrl");
                data.add(new ProviderProfile(optString(entry, "displayName"), optString(entry, "email"),
                        optString(entry, "phoneNumber"), photo == null ? null : Uri.parse(photo)));
            }
            return new FirebaseUser(optString(json, "email"), providers, data);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object orNull(@Nullable String value) {
        return value == null ? JSONObject.NULL : value;
    }

    @Nullable
    private static String optString(@NonNull JSONObject json, @NonNull String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * Plain value holder for one provider's profile.
     */
    private static final class ProviderProfile implements UserInfo {
        private final String displayName;
        private final String email;
        private final String phoneNumber;
        private final Uri photoUrl;

        ProviderProfile(String displayName, String email, String phoneNumber, Uri photoUrl) {
            this.displayName = displayName;
            this.email = email;
            this.phoneNumber = phoneNumber;
            this.photoUrl = photoUrl;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }
    }
}
