/*
 * Bundles a jackpot's details with its winnings, screenshots and games, all non-null; empty()
 * gives a value with no content rather than a null.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class DetailsResponseEntry {

    @NonNull
    public final DetailsEntry details;

    @NonNull
    public final List<WinningEntry> winnings;

    @NonNull
    public final List<ScreenshotEntry> screenshots;

    @NonNull
    public final List<GameEntry> games;

    public DetailsResponseEntry(@NonNull DetailsEntry details, @NonNull List<WinningEntry> winnings, @NonNull List<ScreenshotEntry> screenshots, @NonNull List<GameEntry> games) {
        this.details = details;
        this.winnings = winnings;
        this.screenshots = screenshots;
        this.games = games;
    }

    @NonNull
    public static DetailsResponseEntry empty() {
        // Collections.emptyList returns immutable lists, so adding to the lists of this
        // placeholder throws UnsupportedOperationException.
        return new DetailsResponseEntry(DetailsEntry.empty(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

}
