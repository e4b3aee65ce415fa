/*
 * Turns amount entries into DTOs in input order and tags each with the jackpotId argument, not an
 * id read from the entry. An empty input gives an empty list.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.entry.AmountEntry;

import java.util.ArrayList;
import java.util.List;

public class AmountDTOMapper {
    @NonNull
    public List<AmountDTO> map(@NonNull String jackpotId, @NonNull List<AmountEntry> amountEntries) {
        List<AmountDTO> amountDTOs = new ArrayList<>(amountEntries.size());
        for (AmountEntry amountEntry : amountEntries) {
            amountDTOs.add(
                new AmountDTO(
                    amountEntry.id,
                    jackpotId,
                    amountEntry.amount,
                    amountEntry.date
                )
            );
        }
        return amountDTOs;
    }
}
