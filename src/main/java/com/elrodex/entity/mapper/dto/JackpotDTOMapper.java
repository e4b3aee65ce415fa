/*
 * Converts jackpot entries to DTOs one by one, copying the stored fields and adding two derived
 * values: the absolute change since yesterday and the relative change as a fraction. Both derived
 * values go through round, which keeps four decimal places.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.JackpotDTO;
import com.elrodex.entity.entry.JackpotEntry;

import java.util.ArrayList;
import java.util.List;

public class JackpotDTOMapper {
    @NonNull
    public List<JackpotDTO> map(@NonNull List<JackpotEntry> jackpotEntries) {
        List<JackpotDTO> jackpotDTOs = new ArrayList<>(jackpotEntries.size());
        for (JackpotEntry jackpotEntry : jackpotEntries) {
            jackpotDTOs.add(
                new JackpotDTO(
                    jackpotEntry.id,
                    jackpotEntry.name,
                    jackpotEntry.logoUrl,
                    jackpotEntry.logoThumbnailUrl,
                    jackpotEntry.currentAmount,
                    jackpotEntry.yesterdayAmount,
                    calculateChange(
                        jackpotEntry.currentAmount,
                        jackpotEntry.yesterdayAmount
                    ),
                    calculateChangePercent(
                        jackpotEntry.currentAmount,
                        jackpotEntry.yesterdayAmount
                    ),
                    jackpotEntry.softwareId,
                    jackpotEntry.currencyId,
                    jackpotEntry.isPicked,
                    jackpotEntry.modifiedDate
                )
            );
        }
        return jackpotDTOs;
    }

    private double calculateChange(double currentAmount, double yesterdayAmount) {
        return round(currentAmount - yesterdayAmount);
    }

    private double calculateChangePercent(double currentAmount, double yesterdayAmount) {
        // Equal amounts, including both being zero, count as no change, which also avoids dividing
        // 0 by 0.
        if (currentAmount == 0 && yesterdayAmount == 0 || currentAmount == yesterdayAmount) {
            return 0;
        }
        // A change from zero to any other amount has no defined ratio, so it is reported as 1.
        if (yesterdayAmount == 0) {
            return 1;
        }
        // The result is a fraction, not a percent: 110 after 100 gives 0.1.
        return round((currentAmount - yesterdayAmount) / yesterdayAmount);
    }

    /**
     * Scaling by 10000 lets Math.round keep four decimals: 0.123456 becomes 1234.56, rounds to
     * 1235, and comes back as 0.1235.
     */
    private double round(double value) {
        return Math.round(value * 10000d) / 10000d;
    }
}
