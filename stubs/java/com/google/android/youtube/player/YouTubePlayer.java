// Stand-in for the YouTube Android Player API's player interface, written for runs and tests on
// this machine (stubs/). The stand-in player (in YouTubePlayerSupportFragment) plays nothing.
package com.google.android.youtube.player;

/**
 * A video player handed out by a {@link Provider}.
 */
public interface YouTubePlayer {

    void setShowFullscreenButton(boolean show);

    /**
     * Loads the video with the given id without playing it.
     */
    void cueVideo(String videoId);

    void pause();

    /**
     * Frees the player; it must not be used afterwards.
     */
    void release();

    /**
     * Something that can hand out players, such as YouTubePlayerSupportFragment.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Told whether a Provider could hand out a player.
     */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
