// Stand-in for the Firebase UI sign-in library's sign-in result, written for runs and tests on
// this machine (stubs/). It travels as a Bundle extra of the result Intent of SignInActivity.
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The outcome of one sign-in attempt: the provider and email of a signed-in user, or an error code.
 */
public final class IdpResponse {

    /**
     * Stand-in only: the result-Intent extra (a Bundle) that holds the response, with the keys
     * {@link #KEY_PROVIDER_TYPE}, {@link #KEY_EMAIL} and {@link #KEY_ERROR_CODE}.
     */
    public static final String EXTRA_RESPONSE = "com.firebase.ui.auth.stand_in.IDP_RESPONSE";
    public static final String KEY_PROVIDER_TYPE = "providerType";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ERROR_CODE = "errorCode";

    private final int errorCode;

    private IdpResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The response carried by a sign-in result Intent, or null when there is none (a cancelled
     * sign-in, a null Intent, or an Intent from another screen).
     */
    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        if (resultIntent == null) {
            return null;
        }
        Bundle bundle = resultIntent.getBundleExtra(EXTRA_RESPONSE);
        if (bundle == null) {
            return null;
        }
        return new IdpResponse(bundle.getInt(KEY_ERROR_CODE, ErrorCodes.NONE));
    }

    /**
     * {@link ErrorCodes#NONE} after a successful sign-in, else one of the other ErrorCodes values.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Stand-in only: the result Intent of a successful sign-in with the given provider id (e.g.
     * "password") and email. SignInActivity returns it with RESULT_OK.
     */
    @NonNull
    public static Intent createSuccessIntentForStandIn(@NonNull String providerType, @Nullable String email) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROVIDER_TYPE, providerType);
        bundle.putString(KEY_EMAIL, email);
        bundle.putInt(KEY_ERROR_CODE, ErrorCodes.NONE);
        return new Intent().putExtra(EXTRA_RESPONSE, bundle);
    }
}
