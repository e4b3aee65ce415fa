/*
 * Maps the signed-in Firebase user's provider IDs to a LoginType value. No user or null providers
 * gives GUEST. Otherwise the first provider matching any substring decides, checked in order:
 * empty or FIRE_BASE, then PASSWORD or GOOGLE, then PHONE. If nothing matches, including an empty
 * list, the result is SOCIAL.
 */
package com.elrodex.util;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.elrodex.entity.def.LoginType;

public class SignUpUtil {

    public static String getLoginType() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getProviders() == null) {
            return LoginType.GUEST;
        }
        for (String provider : user.getProviders()) {
            if (TextUtils.isEmpty(provider) || provider.contains(LoginType.FIRE_BASE)) {
                return LoginType.GUEST;
            } else if (provider.contains(LoginType.PASSWORD) || provider.contains(LoginType.GOOGLE)) {
                return LoginType.EMAIL;
            } else if (provider.contains(LoginType.PHONE)) {
                return LoginType.PHONE;
            }
        }
        return LoginType.SOCIAL;
    }
}
