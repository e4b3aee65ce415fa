/*
 * Reduces a jackpot's winnings to a count, an average, the minimum and maximum amounts, and the
 * mean gap between winnings. It also gives how long ago the latest winning was and when the next
 * is expected, both measured against the current clock.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.model.StatisticModel;

import java.util.List;

/**
 * Derives summary figures from winnings, in any order: the details screen reads them newest first,
 * the jackpot lists in the order they were stored.
 */
public class StatisticModelMapper {

    @NonNull
    public StatisticModel map(@NonNull List<WinningDTO> winningDTOS) {
        // Read once, so both relative times use the same instant.
        long currentDate = System.currentTimeMillis();
        int winningCount;
        long latestWinningRelative;
        double min;
        double max;
        long averageTimeBetweenWinnings;
        long nextWinningRelative;
        double average = 0;
        // An empty list gives zero for every figure, including the average.
        if (!winningDTOS.isEmpty()) {
            winningCount = winningDTOS.size();
            // firstDate is the newest date and lastDate the oldest.
            long firstDate = winningDTOS.get(0).date;
            long lastDate = firstDate;
            max = winningDTOS.get(0).amount;
            min = max;
            double sum = 0;
            // Every winning is scanned rather than relying on list order. The first element is
            // visited again, but that changes neither the minimum, the maximum nor the sum.
            for (WinningDTO winningDTO : winningDTOS) {
                double amount = winningDTO.amount;
                sum += amount;
                if (min > amount) {
                    min = amount;
                }
                if (max < amount) {
                    max = amount;
                }
                firstDate = Math.max(firstDate, winningDTO.date);
                lastDate = Math.min(lastDate, winningDTO.date);
            }
            average = sum / winningCount;
            // Example: winnings at 100, 400 and 700 ms with now at 900 give latest 200 ago and a
            // mean gap of (700 - 100) / 2 = 300, so the next is expected at 700 + 300 - 900 = 100
            // from now. Integer division drops any remainder, and the next-winning value turns
            // negative once that expected time has passed.
            latestWinningRelative = currentDate - firstDate;
            // A single winning has no gap to average, so the gap and next-winning time stay zero.
            if (winningCount > 1) {
                averageTimeBetweenWinnings = (firstDate - lastDate) / (winningCount - 1);
                nextWinningRelative = (firstDate + averageTimeBetweenWinnings) - currentDate;
            } else {
                averageTimeBetweenWinnings = 0;
                nextWinningRelative = 0;
            }
        } else {
            winningCount = 0;
            latestWinningRelative = 0;
            min = 0;
            max = 0;
            averageTimeBetweenWinnings = 0;
            nextWinningRelative = 0;
        }
        return new StatisticModel(
                winningCount,
                average,
                max,
                min,
                averageTimeBetweenWinnings,
                latestWinningRelative,
                nextWinningRelative
        );
    }
}
