/*
 * Orders jackpots ascending by their biggest recorded win, converting each win from the jackpot's
 * currency through the shared UnitsFormatter so different currencies are compared on one scale.
 */
package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.Comparator;

public class JackpotWinComparator implements Comparator<JackpotModel> {
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * The order follows whatever conversion the formatter performs at the moment compare runs,
     * with two conversions per comparison.
     */
    public JackpotWinComparator(@NonNull UnitsFormatter unitsFormatter) {
        this.unitsFormatter = unitsFormatter;
    }

    @Override
    public int compare(@NonNull JackpotModel jackpotA, @NonNull JackpotModel jackpotB) {
        // Ascending by biggest win as shown, converted from each jackpot's currency; NaN sorts after
        // every number.
        return Double.compare(unitsFormatter.exchangeCurrencyFrom(jackpotA.currencyId, jackpotA.statistic.biggestWin),
                unitsFormatter.exchangeCurrencyFrom(jackpotB.currencyId, jackpotB.statistic.biggestWin));
    }
}
