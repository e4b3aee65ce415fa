/*
 * Immutable value for one currency: id, name, code, a default flag and a rate held as a double,
 * all set once by the constructor.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class CurrencyEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    @NonNull
    public final String code;

    public final boolean isDefault;

    public final double rate;

    public CurrencyEntry(@NonNull String id, @NonNull String name, @NonNull String code, boolean isDefault, double rate) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isDefault = isDefault;
        this.rate = rate;
    }

}
