// Stand-in for the Firebase UI sign-in library's error codes, written for runs and tests on this
// machine (stubs/). The values are this stand-in's own; compare only against these constants.
package com.firebase.ui.auth;

/**
 * Error codes an {@link IdpResponse} can carry after a failed sign-in.
 */
public final class ErrorCodes {

    /**
     * Stand-in only: what {@link IdpResponse#getErrorCode()} returns for a successful sign-in.
     */
    public static final int NONE = 0;

    /** The failure has no more specific code. */
    public static final int UNKNOWN_ERROR = 1;

    /** Sign-in needed the network and there was none. */
    public static final int NO_NETWORK = 2;

    /** The chosen identity provider reported an error. */
    public static final int PROVIDER_ERROR = 3;

    /** The sign-in screen was started with a configuration it cannot use. */
    public static final int DEVELOPER_ERROR = 4;

    private ErrorCodes() {
    }
}
