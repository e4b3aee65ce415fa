/*
 * Reads each child of a snapshot as a currency with id, name, code, default flag and rate, and
 * returns only the children where all five are present and the strings are non-empty.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.CurrencyEntry;

import java.util.ArrayList;
import java.util.List;

public class CurrencyParser {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String CODE = "code";
    private static final String RATE = "rate";
    private static final String IS_DEFAULT = "isDefault";

    @NonNull
    public List<CurrencyEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        // Presized to the child count, which is an upper bound because invalid children are
        // skipped.
        List<CurrencyEntry> currencies = new ArrayList<>((int) dataSnapshot.getChildrenCount());

        for (DataSnapshot currencySnapshot : dataSnapshot.getChildren()) {
            String id = currencySnapshot.child(ID).getValue(String.class);
            String name = currencySnapshot.child(NAME).getValue(String.class);
            String code = currencySnapshot.child(CODE).getValue(String.class);
            Boolean isDefault = currencySnapshot.child(IS_DEFAULT).getValue(Boolean.class);
            // The rate is read as a Double, and a zero or negative rate passes, since only null is
            // rejected below.
            Double rate = currencySnapshot.child(RATE).getValue(Double.class);

            // A false isDefault still passes, and several currencies may carry isDefault true
            // because nothing here enforces a single default.
            if (TextUtils.isEmpty(id)
                    || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(code)
                    || isDefault == null
                    || rate == null) {
                //ignore empty objects
                continue;
            }

            CurrencyEntry entry = new CurrencyEntry(id, name, code, isDefault, rate);
            currencies.add(entry);
        }

        return currencies;
    }
}
