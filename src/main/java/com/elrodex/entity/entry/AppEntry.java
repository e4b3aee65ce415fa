/*
 * Immutable value describing one app: its id, name, logo and store links and a platform string,
 * all non-null and set once by the constructor, with no checks on their content.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class AppEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    @NonNull
    public final String logoUrl;

    @NonNull
    public final String storeUrl;

    @NonNull
    public final String platform;

    public AppEntry(@NonNull String id, @NonNull String name, @NonNull String logoUrl, @NonNull String storeUrl, @NonNull String platform) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.storeUrl = storeUrl;
        this.platform = platform;
    }

}
