/*
 * Builds the response for a jackpot's detail view by running four independent mappers over the
 * given entries and wrapping their results in one DetailsResponseDTO. These mappers share no
 * state, so the order of the calls does not change the result.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.DetailsResponseDTO;
import com.elrodex.entity.entry.DetailsEntry;
import com.elrodex.entity.entry.GameEntry;
import com.elrodex.entity.entry.ScreenshotEntry;
import com.elrodex.entity.entry.WinningEntry;

import java.util.List;

/**
 * Combines details, winnings, screenshots and related games for one jackpot. Every child DTO gets
 * jackpotId as its details id.
 */
public class DetailsResponseDTOMapper {
    /**
     * Declared final, so a subclass cannot change how the four parts are put together.
     */
    @NonNull
    public final DetailsResponseDTO map(@NonNull String jackpotId,
                                        @NonNull DetailsEntry detailsEntry,
                                        @NonNull List<WinningEntry> winningEntries,
                                        @NonNull List<ScreenshotEntry> screenshotEntries,
                                        @NonNull List<GameEntry> gameEntries) {

        // New mappers are made on each call. None of these four classes has fields, so making them
        // costs only the allocation.
        DetailsDTOMapper detailsDTOMapper = new DetailsDTOMapper();
        WinningDTOMapper winningDTOMapper = new WinningDTOMapper();
        ScreenshotDTOMapper screenshotDTOMapper = new ScreenshotDTOMapper();
        GameDTOMapper gameDTOMapper = new GameDTOMapper();

        return new DetailsResponseDTO(
            detailsDTOMapper.map(jackpotId, detailsEntry),
            winningDTOMapper.map(jackpotId, winningEntries),
            screenshotDTOMapper.map(jackpotId, screenshotEntries),
            gameDTOMapper.map(jackpotId, gameEntries)
        );
    }
}
