/*
 * Reads one header and body pair from a snapshot, and returns GamblingEntry.empty() if either text
 * is missing or empty.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.GamblingEntry;

public class GamblingParser {
    private static final String HEADER = "header";
    private static final String BODY = "body";

    @NonNull
    public GamblingEntry parse(@NonNull DataSnapshot dataSnapshot) {

        String header = dataSnapshot.child(HEADER).getValue(String.class);
        String body = dataSnapshot.child(BODY).getValue(String.class);

        // Both texts are required together, so a header without a body yields the empty entry and
        // never a partial one.
        if (TextUtils.isEmpty(header) || TextUtils.isEmpty(body)) {
            return GamblingEntry.empty();
        }

        return new GamblingEntry(header, body);
    }
}
