package com.elrodex.util;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SignUpUtil {

    /**
     * Returns on the first provider that matches a rule. An empty or "firebase" provider gives
     * "guest", and "google" counts as "email". If no provider matches, the result is "social",
     * e.g. for ["facebook.com"].
     */
    public static String getLoginType() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getProviders() == null) {
            return "guest";
        }
        for (String provider : user.getProviders()) {
            if (TextUtils.isEmpty(provider) || provider.contains("firebase")) {
                return "guest";
            } else if (provider.contains("password") || provider.contains("google")) {
                return "email";
            } else if (provider.contains("phone")) {
                return "phone";
            }
        }
        return "social";
    }
}
