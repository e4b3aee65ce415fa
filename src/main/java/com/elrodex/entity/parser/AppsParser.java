/*
 * Builds app entries from each child of a snapshot by reading the id, name, logo URL, store URL
 * and platform strings, and keeps a child only when all five are non-empty.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AppsParser {
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LOGO_URL = "logoUrl";
    private static final String STORE_URL = "storeUrl";
    private static final String PLATFORM = "platform";

    @NonNull
    public List<AppEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<AppEntry> apps = new ArrayList<>();

        // Child order from getChildren is kept, and skipped children leave no gap or placeholder
        // in the result.
        for (DataSnapshot appsSnapshot : dataSnapshot.getChildren()) {
            String id = appsSnapshot.child(ID).getValue(String.class);
            String name = appsSnapshot.child(NAME).getValue(String.class);
            String logoUrl = appsSnapshot.child(LOGO_URL).getValue(String.class);
            String storeUrl = appsSnapshot.child(STORE_URL).getValue(String.class);
            String platform = appsSnapshot.child(PLATFORM).getValue(String.class);

            // A field that is present but blank drops the whole app, just as a missing one does;
            // platform is kept as raw text and its value is not checked.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(storeUrl) || TextUtils.isEmpty(platform)) {
                //ignore empty objects
                continue;
            }

            AppEntry entry = new AppEntry(id, name, logoUrl, storeUrl, platform);
            apps.add(entry);
        }

        return apps;
    }
}
