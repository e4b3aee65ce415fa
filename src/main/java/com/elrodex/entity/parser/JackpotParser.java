/*
 * Reads each child of a jackpot snapshot into an entry with ten fields, keeping child order. Nine
 * fields are required, and a child missing any of them is dropped; only the thumbnail URL is
 * optional, and it falls back to the full logo URL.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.JackpotEntry;

import java.util.ArrayList;
import java.util.List;

public class JackpotParser {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String CURRENCY_ID = "currencyId";
    private static final String LOGO_URL = "logoUrl";
    private static final String LOGO_THUMBNAIL_URL = "logoThumbnailUrl";
    private static final String SOFTWARE_ID = "softwareId";
    private static final String IS_PICKED = "isPicked";
    private static final String CURRENT_AMOUNT = "currentAmount";
    private static final String YESTERDAY_AMOUNT = "yesterdayAmount";
    private static final String MODIFIED_DATE = "modifiedDate";

    @NonNull
    public List<JackpotEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<JackpotEntry> jackpots = new ArrayList<>();

        for (DataSnapshot jackpotSnapshot : dataSnapshot.getChildren()) {
            String id = jackpotSnapshot.child(ID).getValue(String.class);
            String name = jackpotSnapshot.child(NAME).getValue(String.class);
            String currencyId = jackpotSnapshot.child(CURRENCY_ID).getValue(String.class);
            String logoUrl = jackpotSnapshot.child(LOGO_URL).getValue(String.class);
            String logoThumbnailUrl = jackpotSnapshot.child(LOGO_THUMBNAIL_URL).getValue(String.class);
            String softwareId = jackpotSnapshot.child(SOFTWARE_ID).getValue(String.class);
            Boolean isPicked = jackpotSnapshot.child(IS_PICKED).getValue(Boolean.class);
            // The amounts are boxed Double and the date is a boxed Long, so an absent child reads
            // as null, which the check below relies on.
            Double currentAmount = jackpotSnapshot.child(CURRENT_AMOUNT).getValue(Double.class);
            Double yesterdayAmount = jackpotSnapshot.child(YESTERDAY_AMOUNT).getValue(Double.class);
            Long modifiedDate = jackpotSnapshot.child(MODIFIED_DATE).getValue(Long.class);

            // A false isPicked, zero amounts and a zero modifiedDate all pass; only absence or
            // empty text excludes a jackpot.
            if (TextUtils.isEmpty(id)
                    || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(currencyId)
                    || TextUtils.isEmpty(logoUrl)
                    || TextUtils.isEmpty(softwareId)
                    || isPicked == null
                    || currentAmount == null
                    || yesterdayAmount == null
                    || modifiedDate == null) {
                //ignore empty objects
                continue;
            }

            // A missing or empty thumbnail is replaced with logoUrl, which the check above
            // guarantees is non-empty, so every entry gets a non-empty thumbnail URL.
            if (TextUtils.isEmpty(logoThumbnailUrl)) {
                //fallback
                logoThumbnailUrl = logoUrl;
            }

            // The constructor's argument order differs from the read order: isPicked, the amounts
            // and the date come before logoUrl, the thumbnail and softwareId.
            JackpotEntry entry = new JackpotEntry(id, name, currencyId, isPicked,
                    currentAmount, yesterdayAmount, modifiedDate, logoUrl, logoThumbnailUrl, softwareId);
            jackpots.add(entry);
        }

        return jackpots;
    }
}
