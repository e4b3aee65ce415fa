/*
 * Wraps the YouTube player fragment and cues one video once both the player and a video id are
 * available. Initialization starts in onCreate with the developer key, and whichever of
 * onInitializationSuccess and setVideoId runs last triggers the cue. A restored player is never
 * cued. The player is paused on pause and released on destroy or on failed initialization.
 */
package com.elrodex.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.elrodex.R;
import com.elrodex.util.L;

public class YouTubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {
    private String videoId;
    /**
     * True when the player came back restored; cueVideo then does nothing and leaves the restored
     * player as it is.
     */
    private boolean isPlayerRestored;
    private YouTubePlayer youTubePlayer;

    public static YouTubeFragment newInstance() {

        Bundle args = new Bundle();

        YouTubeFragment fragment = new YouTubeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlayerActive()) {
            youTubePlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        clearResources();
        super.onDestroy();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // Stored before cueVideo runs, because cueVideo needs a non-null player.
        youTubePlayer = player;
        youTubePlayer.setShowFullscreenButton(false);
        isPlayerRestored = restored;
        // Before setVideoId has been called there is no id, so no cue is made here; setVideoId
        // cues later.
        if (!TextUtils.isEmpty(videoId)) {
            cueVideo();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Release not initialized/restored player.
        clearResources();

        // YouTubeInitializationResult has various reasons of failure: service missing, invalid API key, etc.
        L.e("YouTubePlayer initialization error! " + errorReason);
    }

    public void init() {
        initialize(getString(R.string.you_tube_developer_key), this);
    }

    /**
     * If initialization has not succeeded yet, cueVideo returns early and the stored id is used
     * later by onInitializationSuccess.
     */
    public void setVideoId(@NonNull String videoId) {
        this.videoId = videoId;
        cueVideo();
    }

    private boolean isPlayerActive() {
        return youTubePlayer != null;
    }

    private void cueVideo() {
        if (!isPlayerActive() || isPlayerRestored) {
            return;
        }
        youTubePlayer.cueVideo(videoId);
    }

    /**
     * Sets the field to null after release so isPlayerActive reports false and later pause or cue
     * calls are skipped; a second call returns early.
     */
    private void clearResources() {
        if (!isPlayerActive()) {
            return;
        }
        youTubePlayer.release();
        youTubePlayer = null;
    }
}
