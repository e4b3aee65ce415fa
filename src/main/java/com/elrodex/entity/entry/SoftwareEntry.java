/*
 * Immutable id and name of one software item, the same fields SoftwareDTO stores.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class SoftwareEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    public SoftwareEntry(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

}
