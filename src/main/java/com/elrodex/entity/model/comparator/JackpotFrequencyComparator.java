/*
 * Orders jackpots ascending by the win frequency in their statistic, compared as longs with no
 * currency conversion.
 */
package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.JackpotModel;

import java.util.Comparator;

public class JackpotFrequencyComparator implements Comparator<JackpotModel> {
    @Override
    public int compare(@NonNull JackpotModel jackpotA, @NonNull JackpotModel jackpotB) {
        return Long.compare(jackpotA.statistic.winFrequency, jackpotB.statistic.winFrequency);
    }
}
