/*
 * Maps related-game entries to DTOs in input order and attaches the detailsId argument to each.
 * DetailsResponseDTOMapper passes the jackpot id here.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.entry.GameEntry;

import java.util.ArrayList;
import java.util.List;

public class GameDTOMapper {
    @NonNull
    public List<GameDTO> map(@NonNull String detailsId, @NonNull List<GameEntry> gameEntries) {
        List<GameDTO> gameDTOs = new ArrayList<>(gameEntries.size());
        for (GameEntry gameEntry : gameEntries) {
            gameDTOs.add(
                new GameDTO(
                    gameEntry.id,
                    detailsId,
                    gameEntry.name
                )
            );
        }
        return gameDTOs;
    }
}
