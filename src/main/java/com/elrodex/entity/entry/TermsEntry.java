/*
 * Header and body text without an id, unlike TermsDTO; empty() returns a new instance with both
 * strings empty.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class TermsEntry {

    @NonNull
    public final String header;

    @NonNull
    public final String body;

    public TermsEntry(@NonNull String header, @NonNull String body) {
        this.header = header;
        this.body = body;
    }

    public static TermsEntry empty() {
        return new TermsEntry("", "");
    }

}
