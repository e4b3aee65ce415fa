/*
 * Maps winning entries to DTOs in input order, tagging each with the detailsId argument and
 * copying its id, amount and date unchanged. DetailsResponseDTOMapper passes the jackpot id as
 * detailsId.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.entry.WinningEntry;

import java.util.ArrayList;
import java.util.List;

public class WinningDTOMapper {
    @NonNull
    public List<WinningDTO> map(@NonNull String detailsId, @NonNull List<WinningEntry> winningEntries) {
        List<WinningDTO> winningDTOs = new ArrayList<>(winningEntries.size());
        for (WinningEntry winningEntry : winningEntries) {
            winningDTOs.add(
                new WinningDTO(
                    winningEntry.id,
                    detailsId,
                    winningEntry.amount,
                    winningEntry.date
                )
            );
        }
        return winningDTOs;
    }
}
