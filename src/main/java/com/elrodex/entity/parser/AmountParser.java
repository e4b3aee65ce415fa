/*
 * Turns each child of a database snapshot into an amount entry built from its id, amount and date
 * fields, and drops any child that lacks one of them.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.AmountEntry;

import java.util.ArrayList;
import java.util.List;

public class AmountParser {

    private static final String ID = "id";
    private static final String AMOUNT = "amount";
    private static final String DATE = "date";

    @NonNull
    public List<AmountEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<AmountEntry> amounts = new ArrayList<>();

        for (DataSnapshot amountSnapshot : dataSnapshot.getChildren()) {
            String id = amountSnapshot.child(ID).getValue(String.class);
            Double amount = amountSnapshot.child(AMOUNT).getValue(Double.class);
            Long date = amountSnapshot.child(DATE).getValue(Long.class);

            // TextUtils.isEmpty treats null and an empty id alike, so both skip the child; kept
            // entries stay in the order getChildren yields them.
            if (TextUtils.isEmpty(id) || amount == null || date == null) {
                //ignore empty objects
                continue;
            }

            AmountEntry entry = new AmountEntry(id, amount, date);
            amounts.add(entry);
        }

        return amounts;
    }
}
