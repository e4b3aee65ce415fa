/*
 * Holds one geocoding result as deserialized by Gson, with coordinates, a display name, a nested
 * Address and a bounding box.
 */
package com.elrodex.entity;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoResult {
    @SerializedName("place_id")
    @Nullable
    public final String placeId;
    @SerializedName("licence")
    @Nullable
    public final String licence;
    @SerializedName("osm_type")
    @Nullable
    public final String osmType;
    @SerializedName("osm_id")
    @Nullable
    public final String osmId;
    /**
     * Coordinates stay strings as in the JSON, so callers must parse them before doing arithmetic.
     */
    @SerializedName("lat")
    @Nullable
    public final String lat;
    /**
     * Read from the JSON key lon, not lng.
     */
    @SerializedName("lon")
    @Nullable
    public final String lng;
    @SerializedName("display_name")
    @Nullable
    public final String displayName;
    @SerializedName("address")
    @Nullable
    public final Address address;
    /**
     * Bounding box values are strings too, and neither their count nor their order is checked
     * here.
     */
    @SerializedName("boundingbox")
    @Nullable
    public final List<String> boundingBox;

    public GeoResult(@Nullable String placeId, @Nullable String licence, @Nullable String osmType,
                     @Nullable String osmId, @Nullable String lat, @Nullable String lng,
                     @Nullable String displayName, @Nullable Address address, @Nullable List<String> boundingBox) {
        this.placeId = placeId;
        this.licence = licence;
        this.osmType = osmType;
        this.osmId = osmId;
        this.lat = lat;
        this.lng = lng;
        this.displayName = displayName;
        this.address = address;
        this.boundingBox = boundingBox;
    }
}
