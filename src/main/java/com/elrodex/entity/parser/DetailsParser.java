/*
 * Builds a single details entry from one snapshot, and falls back to DetailsEntry.empty() when the
 * id is missing or empty.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.DetailsEntry;

public class DetailsParser {
    private static final String ID = "id";
    private static final String OVERVIEW = "overview";
    private static final String VIDEO_URL = "videoUrl";

    /**
     * typeName and themeName come from the caller, not from the snapshot.
     */
    @NonNull
    public DetailsEntry parse(@NonNull DataSnapshot dataSnapshot, @NonNull String typeName, @NonNull String themeName) {
        String id = dataSnapshot.child(ID).getValue(String.class);

        if (TextUtils.isEmpty(id)) {
            return DetailsEntry.empty();
        }

        // overview and videoUrl are optional: they are read only once the id is known, and either
        // may be null in the entry.
        String overview = dataSnapshot.child(OVERVIEW).getValue(String.class);
        String videoUrl = dataSnapshot.child(VIDEO_URL).getValue(String.class);

        return new DetailsEntry(id, overview, typeName, themeName, videoUrl);
    }
}
