/*
 * Reads a single header and body pair from the given node into one TermsEntry, rather than into a
 * list.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.TermsEntry;

public class TermsParser {
    private static final String HEADER = "header";
    private static final String BODY = "body";

    @NonNull
    public TermsEntry parse(@NonNull DataSnapshot items) {
        String header = items.child(HEADER).getValue(String.class);
        String body = items.child(BODY).getValue(String.class);

        // If either text is missing or empty, the result is TermsEntry.empty(), so this method
        // never builds a half-filled entry.
        if (TextUtils.isEmpty(header) || TextUtils.isEmpty(body)) {
            return TermsEntry.empty();
        }

        return new TermsEntry(header, body);
    }
}
