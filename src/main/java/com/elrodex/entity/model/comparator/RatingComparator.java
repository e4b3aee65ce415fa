/*
 * Orders casino-and-bonus pairs ascending by the casino's float rating; Float.compare puts NaN
 * last and -0.0 before 0.0.
 */
package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.CasinoAndBonusModel;

import java.util.Comparator;

public class RatingComparator implements Comparator<CasinoAndBonusModel> {
    @Override
    public int compare(@NonNull CasinoAndBonusModel casinoA, @NonNull CasinoAndBonusModel casinoB) {
        return Float.compare(casinoA.casino.rating, casinoB.casino.rating);
    }
}
