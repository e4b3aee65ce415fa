/*
 * Holds a header and body text; empty() gives one with both strings empty, as a new instance on
 * each call.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class GamblingEntry {

    @NonNull
    public final String header;

    @NonNull
    public final String body;

    public GamblingEntry(@NonNull String header, @NonNull String body) {
        this.header = header;
        this.body = body;
    }

    public static GamblingEntry empty() {
        return new GamblingEntry("", "");
    }

}
