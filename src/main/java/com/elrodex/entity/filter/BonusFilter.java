/*
 * Chooses which bonuses to show for one currency and keeps them in input order. A bonus with no
 * currency id, or with one equal to the filter's currencyId, is kept, but an exclusive one only
 * when includeExclusive is set. If no bonus tied to the filter's currency was kept, default
 * bonuses that do carry a currency id are appended as a fallback, under the same exclusive rule.
 */
package com.elrodex.entity.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.entity.dto.BonusDTO;

import java.util.ArrayList;
import java.util.List;

public class BonusFilter {
    @Nullable
    private final String currencyId;
    private boolean includeExclusive;

    public BonusFilter(@Nullable String currencyId, boolean includeExclusive) {
        this.currencyId = currencyId;
        this.includeExclusive = includeExclusive;
    }

    @NonNull
    public List<BonusDTO> apply(@NonNull List<BonusDTO> bonusDTOs) {
        List<BonusDTO> filteredBonusDTOs = new ArrayList<>();

        // Only kept bonuses that match the filter's currency are counted, so bonuses without a
        // currency still let the fallback run.
        int acceptedBonusCount = 0;
        for (BonusDTO bonusDTO : bonusDTOs) {
            if (TextUtils.isEmpty(bonusDTO.currencyId)) {
                if (bonusDTO.isExclusive) {
                    if (includeExclusive) {
                        filteredBonusDTOs.add(bonusDTO);
                    }
                } else {
                    filteredBonusDTOs.add(bonusDTO);
                }
            } else if (bonusDTO.currencyId.equals(currencyId)) {
                if (bonusDTO.isExclusive) {
                    if (includeExclusive) {
                        filteredBonusDTOs.add(bonusDTO);
                        acceptedBonusCount++;
                    }
                } else {
                    filteredBonusDTOs.add(bonusDTO);
                    acceptedBonusCount++;
                }
            }
        }

        // No bonus is added twice: bonuses without a currency are skipped here, and a matching
        // bonus left out above was exclusive, so it is skipped again. Filter X with [A (no
        // currency), B (Y, default)] gives [A, B].
        if (acceptedBonusCount == 0) {
            for (BonusDTO bonusDTO : bonusDTOs) {
                if (!TextUtils.isEmpty(bonusDTO.currencyId) && bonusDTO.isDefault) {
                    if (bonusDTO.isExclusive) {
                        if (includeExclusive) {
                            filteredBonusDTOs.add(bonusDTO);
                        }
                    } else {
                        filteredBonusDTOs.add(bonusDTO);
                    }
                }
            }
        }

        return filteredBonusDTOs;
    }
}
