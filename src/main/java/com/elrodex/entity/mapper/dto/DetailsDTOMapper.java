package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.entry.DetailsEntry;

/**
 * The DTO is keyed by the jackpotId passed in, not by anything read from the entry.
 */
public class DetailsDTOMapper {
    public DetailsDTOMapper() {
    }

    @NonNull
    public DetailsDTO map(@NonNull String jackpotId, @NonNull DetailsEntry detailsEntry) {
        return new DetailsDTO(
            jackpotId,
            detailsEntry.overView,
            detailsEntry.videoUrl,
            detailsEntry.themeName,
            detailsEntry.typeName
        );
    }

}
