/*
 * Immutable screenshot with id, image and thumbnail links and a position; unlike ScreenshotDTO it
 * has no jackpot id, and its constructor takes position last.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class ScreenshotEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String url;

    @NonNull
    public final String thumbnailUrl;

    public final int position;

    public ScreenshotEntry(@NonNull String id, @NonNull String url, @NonNull String thumbnailUrl, int position) {
        this.id = id;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.position = position;
    }

}
