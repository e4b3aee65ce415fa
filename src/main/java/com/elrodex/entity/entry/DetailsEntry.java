/*
 * Immutable details for one jackpot, where the overview text and video URL are nullable and the
 * other strings are not.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DetailsEntry {

    @NonNull
    public final String jackpotId;

    @Nullable
    public final String overView;

    @NonNull
    public final String typeName;

    @NonNull
    public final String themeName;

    @Nullable
    public final String videoUrl;

    public DetailsEntry(@NonNull String jackpotId, @Nullable String overView, @NonNull String typeName, @NonNull String themeName, @Nullable String videoUrl) {
        this.jackpotId = jackpotId;
        this.overView = overView;
        this.typeName = typeName;
        this.themeName = themeName;
        this.videoUrl = videoUrl;
    }

    /**
     * Builds a placeholder whose required strings are empty and whose nullable fields are null;
     * DetailsResponseEntry.empty uses it.
     */
    @NonNull
    public static DetailsEntry empty() {
        return new DetailsEntry("", null, "", "", null);
    }

}
