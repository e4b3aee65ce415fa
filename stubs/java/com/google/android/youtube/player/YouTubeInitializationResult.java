// Stand-in for the YouTube Android Player API's initialization results, written for runs and tests
// on this machine (stubs/).
package com.google.android.youtube.player;

/**
 * Whether the player service could be used, and if not, why.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    DEVELOPER_KEY_INVALID,
    UNKNOWN_ERROR
}
