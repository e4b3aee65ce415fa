/*
 * Non-entity holder bundling a single DetailsDTO with three lists; all four references are
 * non-null, though the lists may be empty.
 */
package com.elrodex.entity.dto;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Class to hold a {@link DetailsDTO} together with its winnings, screenshots and games.
 */

public class DetailsResponseDTO {
    @NonNull
    public final DetailsDTO details;
    @NonNull
    public final List<WinningDTO> winnings;
    @NonNull
    public final List<ScreenshotDTO> screenshots;
    @NonNull
    public final List<GameDTO> games;

    /**
     * The arguments are stored as given without copying, so the lists stay shared with the caller.
     */
    public DetailsResponseDTO(@NonNull DetailsDTO details, @NonNull List<WinningDTO> winnings, @NonNull List<ScreenshotDTO> screenshots, @NonNull List<GameDTO> games) {
        this.details = details;
        this.winnings = winnings;
        this.screenshots = screenshots;
        this.games = games;
    }
}
