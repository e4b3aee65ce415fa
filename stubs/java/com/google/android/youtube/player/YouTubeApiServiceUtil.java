// Stand-in for the YouTube Android Player API's service check, written for runs and tests on this
// machine (stubs/). The stand-in player is always there.
package com.google.android.youtube.player;

import android.content.Context;

/**
 * Checks whether players can be created.
 */
public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    /**
     * Always {@link YouTubeInitializationResult#SUCCESS}.
     */
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
