/*
 * Collects the entries stored under the winnings key of the given node into WinningEntry objects,
 * reading amount as a Double and date as a Long.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.WinningEntry;

import java.util.ArrayList;
import java.util.List;

public class WinningParser {
    private static final String ID = "id";
    private static final String DATE = "date";
    private static final String AMOUNT = "amount";
    private static final String WINNINGS = "winnings";

    @NonNull
    public List<WinningEntry> parse(@NonNull DataSnapshot items) {

        List<WinningEntry> winningEntries = new ArrayList<>();

        for (DataSnapshot winning : items.child(WINNINGS).getChildren()) {
            String id = winning.child(ID).getValue(String.class);
            Double amount = winning.child(AMOUNT).getValue(Double.class);
            Long date = winning.child(DATE).getValue(Long.class);
            // A child missing its id, amount or date is skipped. A zero amount still passes,
            // because only null is checked.
            if (!TextUtils.isEmpty(id) && amount != null && date != null) {
                winningEntries.add(new WinningEntry(id, amount, date));
            }
        }
        return winningEntries;

    }
}
