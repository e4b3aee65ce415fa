/*
 * String constants for login types; StringDef makes lint accept only these seven values where
 * @LoginType is applied, and the values are lowercase strings, so text comparisons must match them
 * exactly.
 */
package com.elrodex.entity.def;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class with available login types.
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({LoginType.GUEST, LoginType.EMAIL, LoginType.PHONE, LoginType.GOOGLE, LoginType.FIRE_BASE,
        LoginType.SOCIAL, LoginType.PASSWORD})
public @interface LoginType {
    String GUEST = "guest";
    String EMAIL = "email";
    String PHONE = "phone";
    String GOOGLE = "google";
    String FIRE_BASE = "firebase";
    String SOCIAL = "social";
    String PASSWORD = "password";
}
