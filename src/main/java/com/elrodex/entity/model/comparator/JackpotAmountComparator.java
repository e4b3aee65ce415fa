/*
 * Orders jackpots ascending by current amount after converting each one through the shared
 * UnitsFormatter from the jackpot's own currency, so jackpots in different currencies are compared
 * on one scale.
 */
package com.elrodex.entity.model.comparator;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.Comparator;

public class JackpotAmountComparator implements Comparator<JackpotModel> {
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * The order follows whatever conversion the formatter performs at the moment compare runs,
     * with two conversions per comparison.
     */
    public JackpotAmountComparator(@NonNull UnitsFormatter unitsFormatter) {
        this.unitsFormatter = unitsFormatter;
    }

    @Override
    public int compare(@NonNull JackpotModel jackpotA, @NonNull JackpotModel jackpotB) {
        // Ascending by current amount as shown, converted from each jackpot's currency; NaN sorts after
        // every number.
        return Double.compare(unitsFormatter.exchangeCurrencyFrom(jackpotA.currencyId, jackpotA.currentAmount),
                unitsFormatter.exchangeCurrencyFrom(jackpotB.currencyId, jackpotB.currentAmount));
    }
}
