/*
 * Pairs a casino id with a list of country codes, keeping the caller's list itself rather than a
 * copy.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.List;

public class CountryEntry {

    @NonNull
    public final String casinoId;

    @NonNull
    public final List<String> countryCodes;

    public CountryEntry(@NonNull String casinoId, @NonNull List<String> countryCodes) {
        this.casinoId = casinoId;
        this.countryCodes = countryCodes;
    }

}
