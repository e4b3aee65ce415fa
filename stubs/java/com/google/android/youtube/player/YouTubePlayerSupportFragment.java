// Stand-in for the YouTube Android Player API's support-library player fragment, written for runs
// and tests on this machine (stubs/). It plays no video: its view is a plain TextView showing the
// id of the cued video.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A fragment that hands out one stand-in player.
 *
 * <p>{@link #initialize} calls back onInitializationSuccess(this, player, false) at once when the
 * fragment's onCreate has run, or else right after it runs. The player keeps the cued video id and
 * shows it in the fragment's TextView (empty text before anything is cued). onDestroy releases a
 * player that is still in use.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private boolean created;
    @Nullable
    private YouTubePlayer.OnInitializedListener pendingListener;
    @Nullable
    private StandInPlayer player;
    @Nullable
    private TextView videoView;

    public YouTubePlayerSupportFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        if (pendingListener != null) {
            YouTubePlayer.OnInitializedListener listener = pendingListener;
            pendingListener = null;
            deliverPlayer(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        videoView = view;
        showCuedVideo();
        return view;
    }

    @Override
    public void onDestroyView() {
        videoView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (player != null && !player.released) {
            player.release();
        }
        created = false;
        super.onDestroy();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (created) {
            deliverPlayer(listener);
        } else {
            pendingListener = listener;
        }
    }

    private void deliverPlayer(@NonNull YouTubePlayer.OnInitializedListener listener) {
        if (player == null || player.released) {
            player = new StandInPlayer();
        }
        listener.onInitializationSuccess(this, player, false);
    }

    private void showCuedVideo() {
        if (videoView != null) {
            String videoId = player == null ? null : player.cuedVideoId;
            videoView.setText(videoId == null ? "" : videoId);
        }
    }

    // --- stand-in only ---

    /** Stand-in only: the id last cued on this fragment's player, or null. */
    @Nullable
    public String getCuedVideoIdForStandIn() {
        return player == null ? null : player.cuedVideoId;
    }

    /**
     * The player: keeps what it is told and shows the cued id. Use after release throws
     * IllegalStateException.
     */
    private final class StandInPlayer implements YouTubePlayer {
        @Nullable
        String cuedVideoId;
        boolean fullscreenButtonShown = true;
        boolean released;

        @Override
        public void setShowFullscreenButton(boolean show) {
            checkNotReleased();
            fullscreenButtonShown = show;
        }

        @Override
        public void cueVideo(String videoId) {
            checkNotReleased();
            cuedVideoId = videoId;
            showCuedVideo();
        }

        @Override
        public void pause() {
            checkNotReleased();
        }

        @Override
        public void release() {
            released = true;
        }

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }
    }
}
