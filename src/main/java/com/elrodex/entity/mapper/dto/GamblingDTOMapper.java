/*
 * Copies a gambling entry's header and body into a GamblingDTO, with no other change.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GamblingDTO;
import com.elrodex.entity.entry.GamblingEntry;

public class GamblingDTOMapper {
    @NonNull
    public GamblingDTO map(@NonNull GamblingEntry gamblingEntry) {
        return new GamblingDTO(
            gamblingEntry.header,
            gamblingEntry.body
        );
    }
}
