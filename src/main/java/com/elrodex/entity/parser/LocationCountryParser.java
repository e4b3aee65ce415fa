/*
 * Turns each child of a countries snapshot into a location country entry, taking the id from the
 * child's key rather than from a field, and keeps only children with a non-empty name and code and
 * a present default flag.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.LocationCountryEntry;

import java.util.ArrayList;
import java.util.List;

public class LocationCountryParser {

    private static final String NAME = "name";
    private static final String CODE = "code";
    private static final String IS_DEFAULT = "isDefault";

    @NonNull
    public List<LocationCountryEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<LocationCountryEntry> countries = new ArrayList<>((int) dataSnapshot.getChildrenCount());

        for (DataSnapshot countrySnapshot : dataSnapshot.getChildren()) {
            // The key is the id, so renaming a node in the database changes that country's id.
            String id = countrySnapshot.getKey();
            String name = countrySnapshot.child(NAME).getValue(String.class);
            String code = countrySnapshot.child(CODE).getValue(String.class);
            Boolean isDefault = countrySnapshot.child(IS_DEFAULT).getValue(Boolean.class);

            // A false isDefault still passes; only a missing flag drops the country.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(code) || isDefault == null) {
                //ignore empty objects
                continue;
            }

            LocationCountryEntry entry = new LocationCountryEntry(id, name, code, isDefault);
            countries.add(entry);
        }

        return countries;
    }
}
