/*
 * Immutable value for one casino as a response returns it: identity, logo, rating and flags, plus
 * three lists of related records for restricted countries, software and per-country profile links.
 * The constructor stores the lists as given without copying, so later changes to them show through
 * here.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.List;

public class CasinoResponseEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    @NonNull
    public final String logoUrl;

    public final int rating;

    @NonNull
    public final String profileUrl;

    public final boolean isDefault;

    public final boolean isDraft;

    public final boolean isInverted;

    /**
     * Each CountryEntry carries its own casinoId and a list of country codes, so one casino can
     * hold several groups.
     */
    @NonNull
    public final List<CountryEntry> restrictedCountries;

    @NonNull
    public final List<CasinoSoftwareEntry> software;

    @NonNull
    public final List<CasinoCountryProfileEntry> countryProfileUrls;

    public CasinoResponseEntry(@NonNull String id, @NonNull String name, @NonNull String logoUrl, int rating, @NonNull String profileUrl, boolean isDefault, boolean isDraft, boolean isInverted, @NonNull List<CountryEntry> restrictedCountries, @NonNull List<CasinoSoftwareEntry> software, @NonNull List<CasinoCountryProfileEntry> countryProfileUrls) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.rating = rating;
        this.profileUrl = profileUrl;
        this.isDefault = isDefault;
        this.isDraft = isDraft;
        this.isInverted = isInverted;
        this.restrictedCountries = restrictedCountries;
        this.software = software;
        this.countryProfileUrls = countryProfileUrls;
    }

}
