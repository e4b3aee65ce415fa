/*
 * Holds one address as read from JSON by Gson, with each SerializedName matching a snake_case key.
 * All ten parts are optional strings, and an Address is nested inside GeoResult.
 */
package com.elrodex.entity;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Address {
    /**
     * A key absent from the JSON leaves its field null, which is why every field is nullable.
     */
    @SerializedName("bus_stop")
    @Nullable
    public final String busStop;
    @SerializedName("road")
    @Nullable
    public final String road;
    @SerializedName("neighbourhood")
    @Nullable
    public final String neighbourhood;
    @SerializedName("suburb")
    @Nullable
    public final String suburb;
    @SerializedName("city")
    @Nullable
    public final String city;
    @SerializedName("county")
    @Nullable
    public final String county;
    @SerializedName("state")
    @Nullable
    public final String state;
    /**
     * postcode is kept as text, so leading zeros and letters survive.
     */
    @SerializedName("postcode")
    @Nullable
    public final String postcode;
    @SerializedName("country")
    @Nullable
    public final String country;
    @SerializedName("country_code")
    @Nullable
    public final String countryCode;

    /**
     * Arguments follow field order, so a reordered call swaps address parts without any error.
     */
    public Address(@Nullable String busStop, @Nullable String road, @Nullable String neighbourhood,
                   @Nullable String suburb, @Nullable String city, @Nullable String county, @Nullable String state,
                   @Nullable String postcode, @Nullable String country, @Nullable String countryCode) {
        this.busStop = busStop;
        this.road = road;
        this.neighbourhood = neighbourhood;
        this.suburb = suburb;
        this.city = city;
        this.county = county;
        this.state = state;
        this.postcode = postcode;
        this.country = country;
        this.countryCode = countryCode;
    }
}
