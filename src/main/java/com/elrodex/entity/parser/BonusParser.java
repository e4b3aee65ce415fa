/*
 * Reads each child of a snapshot as a bonus with eleven fields and returns, in child order, only
 * the bonuses that pass the required-field check. The fields fall into three groups: strings that
 * must be non-empty, values that only need to be present, and code and currency id, which may be
 * absent and are passed on as null.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.BonusEntry;

import java.util.ArrayList;
import java.util.List;

public class BonusParser {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String CODE = "code";
    private static final String AMOUNT = "amount";
    private static final String CASINO_ID = "casinoId";
    private static final String CURRENCY_ID = "currencyId";
    private static final String IS_DEFAULT = "isDefault";
    private static final String IS_EXCLUSIVE = "isExclusive";
    private static final String TOOLTIP_TEXT = "tooltipText";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";

    @NonNull
    public List<BonusEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<BonusEntry> bonuses = new ArrayList<>();

        for (DataSnapshot bonusSnapshot : dataSnapshot.getChildren()) {
            String id = bonusSnapshot.child(ID).getValue(String.class);
            String name = bonusSnapshot.child(NAME).getValue(String.class);
            String code = bonusSnapshot.child(CODE).getValue(String.class);
            Double amount = bonusSnapshot.child(AMOUNT).getValue(Double.class);
            String casinoId = bonusSnapshot.child(CASINO_ID).getValue(String.class);
            String currencyId = bonusSnapshot.child(CURRENCY_ID).getValue(String.class);
            // Boxed Boolean and Double let an absent child read as null, which the check below can
            // tell apart from false or zero.
            Boolean isDefault = bonusSnapshot.child(IS_DEFAULT).getValue(Boolean.class);
            Boolean isExclusive = bonusSnapshot.child(IS_EXCLUSIVE).getValue(Boolean.class);
            String tooltipText = bonusSnapshot.child(TOOLTIP_TEXT).getValue(String.class);
            String title = bonusSnapshot.child(TITLE).getValue(String.class);
            String description = bonusSnapshot.child(DESCRIPTION).getValue(String.class);

            // id, name and casinoId reject empty strings, but tooltipText, title and description
            // accept an empty string and reject only null; code and currencyId are not checked, so
            // a bonus with no currency still comes through.
            if (TextUtils.isEmpty(id)
                    || TextUtils.isEmpty(name)
                    || amount == null
                    || TextUtils.isEmpty(casinoId)
                    || isDefault == null
                    || isExclusive == null
                    || tooltipText == null
                    || title == null
                    || description == null) {
                //ignore empty objects
                continue;
            }

            // amount, isDefault and isExclusive are unboxed here, and the null check above is what
            // keeps this from throwing.
            BonusEntry entry = new BonusEntry(id, name, code, amount, casinoId, currencyId, isDefault, isExclusive, tooltipText, title, description);
            bonuses.add(entry);
        }

        return bonuses;
    }
}
