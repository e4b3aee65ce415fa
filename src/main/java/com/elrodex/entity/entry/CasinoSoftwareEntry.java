/*
 * Pairs one casino id with a list of software ids; the constructor stores the given list itself,
 * not a copy.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.List;

public class CasinoSoftwareEntry {

    @NonNull
    public final String casinoId;

    @NonNull
    public final List<String> softwareIds;

    public CasinoSoftwareEntry(@NonNull String casinoId, @NonNull List<String> softwareIds) {
        this.casinoId = casinoId;
        this.softwareIds = softwareIds;
    }

}
