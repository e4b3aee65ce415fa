/*
 * Wraps a map from string keys to lists of winnings, stored as given.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JackpotWinningsResponseEntry {

    @NonNull
    public final Map<String, List<WinningEntry>> jackpotWinnings;

    @NonNull
    public static JackpotWinningsResponseEntry empty() {
        // Collections.emptyMap is immutable, so putting entries into this placeholder's map
        // throws.
        return new JackpotWinningsResponseEntry(Collections.emptyMap());
    }

    public JackpotWinningsResponseEntry(@NonNull Map<String, List<WinningEntry>> jackpotWinnings) {
        this.jackpotWinnings = jackpotWinnings;
    }

}
