/*
 * Immutable value holding an id, an amount and a date value, all set once through the constructor.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class AmountEntry {

    @NonNull
    public final String id;

    public final double amount;

    public final long date;

    public AmountEntry(@NonNull String id, double amount, long date) {
        this.id = id;
        this.amount = amount;
        this.date = date;
    }

}
