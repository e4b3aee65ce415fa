/*
 * Copies each bonus entry field by field into a BonusDTO, one per entry and in input order. The
 * currencyId, isDefault and isExclusive values copied here are the fields BonusFilter reads.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.entry.BonusEntry;

import java.util.ArrayList;
import java.util.List;

public class BonusDTOMapper {
    @NonNull
    public List<BonusDTO> map(@NonNull List<BonusEntry> bonusEntries) {
        List<BonusDTO> bonusDTOs = new ArrayList<>(bonusEntries.size());
        for (BonusEntry bonusEntry : bonusEntries) {
            // Nothing is filtered here, so bonuses without a currency and exclusive bonuses pass
            // through unchanged for BonusFilter to decide on.
            bonusDTOs.add(
                new BonusDTO(
                    bonusEntry.id,
                    bonusEntry.name,
                    bonusEntry.code,
                    bonusEntry.amount,
                    bonusEntry.casinoId,
                    bonusEntry.currencyId,
                    bonusEntry.isDefault,
                    bonusEntry.isExclusive,
                    bonusEntry.tooltipText,
                    bonusEntry.title,
                    bonusEntry.description
                )
            );
        }
        return bonusDTOs;
    }
}
