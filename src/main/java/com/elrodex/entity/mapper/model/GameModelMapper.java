package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GameDTO;

import java.util.List;

/**
 * Reduces a jackpot's games to one display string: the names in input order, separated by ", ".
 * An empty list gives an empty string.
 */
public class GameModelMapper {

    private static final String SEPARATOR = ", ";

    @NonNull
    public String map(@NonNull List<GameDTO> dtos) {
        StringBuilder games = new StringBuilder();
        for (GameDTO dto : dtos) {
            if (games.length() > 0) {
                games.append(SEPARATOR);
            }
            games.append(dto.name);
        }
        return games.toString();
    }
}
