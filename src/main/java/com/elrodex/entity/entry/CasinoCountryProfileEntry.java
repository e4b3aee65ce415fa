/*
 * Immutable value linking one casino, by casinoId, to a country given by code and name, with the
 * profile URL for that pairing; CasinoResponseEntry holds a list of these per casino.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class CasinoCountryProfileEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String casinoId;

    @NonNull
    public final String countryCode;

    @NonNull
    public final String countryName;

    @NonNull
    public final String profileUrl;

    public CasinoCountryProfileEntry(@NonNull String id, @NonNull String casinoId, @NonNull String countryCode, @NonNull String countryName, @NonNull String profileUrl) {
        this.id = id;
        this.casinoId = casinoId;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.profileUrl = profileUrl;
    }

}
