/*
 * Orders casino-and-bonus pairs ascending by their bonus amount; Double.compare places NaN after
 * every number and -0.0 before 0.0.
 */
package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.CasinoAndBonusModel;

import java.util.Comparator;

public class BonusComparator implements Comparator<CasinoAndBonusModel> {
    @Override
    public int compare(@NonNull CasinoAndBonusModel bonusA, @NonNull CasinoAndBonusModel bonusB) {
        return Double.compare(bonusA.bonus.amount, bonusB.bonus.amount);
    }
}
