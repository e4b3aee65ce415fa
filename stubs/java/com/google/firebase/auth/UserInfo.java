// Stand-in for the Firebase Authentication client's per-provider user profile, written for runs and
// tests on this machine (stubs/). It only carries the values the sign-in stand-in gave it.
package com.google.firebase.auth;

import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * Profile data of a signed-in user as one sign-in provider reported it.
 */
public interface UserInfo {

    @Nullable
    String getDisplayName();

    @Nullable
    String getPhoneNumber();

    @Nullable
    String getEmail();

    @Nullable
    Uri getPhotoUrl();
}
