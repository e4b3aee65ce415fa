/*
 * Immutable winning with id, amount and date; it has the same fields as AmountEntry and, unlike
 * WinningDTO, no jackpot id.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class WinningEntry {

    @NonNull
    public final String id;

    public final double amount;

    public final long date;

    public WinningEntry(@NonNull String id, double amount, long date) {
        this.id = id;
        this.amount = amount;
        this.date = date;
    }

}
