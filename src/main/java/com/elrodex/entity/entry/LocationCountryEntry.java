package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

/**
 * Immutable country a user can pick as location, with the same fields as LocationCountryDTO.
 */
public class LocationCountryEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    @NonNull
    public final String code;

    public final boolean isDefault;

    public LocationCountryEntry(@NonNull String id, @NonNull String name, @NonNull String code, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isDefault = isDefault;
    }

}
