package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.JackpotModel;

import java.util.Comparator;

public class JackpotAmountComparator implements Comparator<JackpotModel> {
    @Override
    public int compare(@NonNull JackpotModel jackpotA, @NonNull JackpotModel jackpotB) {
        // Ascending by current amount; NaN sorts after every number.
        return Double.compare(jackpotA.currentAmount, jackpotB.currentAmount);
    }
}
