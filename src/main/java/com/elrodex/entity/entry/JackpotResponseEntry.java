/*
 * Groups four lists, for jackpots, casinos, bonuses and software, into one value, storing each
 * list as given.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class JackpotResponseEntry {

    @NonNull
    public final List<JackpotEntry> jackpotEntries;

    @NonNull
    public final List<CasinoResponseEntry> casinoEntries;

    @NonNull
    public final List<BonusEntry> bonusEntries;

    @NonNull
    public final List<SoftwareEntry> softwareEntries;

    public JackpotResponseEntry(@NonNull List<JackpotEntry> jackpotEntries, @NonNull List<CasinoResponseEntry> casinoEntries, @NonNull List<BonusEntry> bonusEntries, @NonNull List<SoftwareEntry> softwareEntries) {
        this.jackpotEntries = jackpotEntries;
        this.casinoEntries = casinoEntries;
        this.bonusEntries = bonusEntries;
        this.softwareEntries = softwareEntries;
    }

    @NonNull
    public static JackpotResponseEntry empty() {
        // Unlike DetailsResponseEntry.empty, which uses Collections.emptyList, this builds four
        // new ArrayLists, so callers may add to them without an UnsupportedOperationException;
        // each call returns fresh lists.
        return new JackpotResponseEntry(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

}
