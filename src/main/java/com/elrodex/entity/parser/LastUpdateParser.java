/*
 * Maps each requested collection name to the long stored under that key in the snapshot, and uses
 * 0 when the key is absent or null.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

public class LastUpdateParser {

    @NonNull
    public Map<String, Long> parse(@NonNull DataSnapshot dataSnapshot, @NonNull String... collections) {
        Map<String, Long> collectionsLastUpdateMap = new HashMap<>((int) dataSnapshot.getChildrenCount());

        for (String collection : collections) {
            Long value = null;

            if (dataSnapshot.hasChild(collection)) {
                value = dataSnapshot.child(collection).getValue(Long.class);
            }

            // With requested names a and b and only a stored as 5, the result is {a=5, b=0}; a
            // repeated name simply overwrites its own entry.
            collectionsLastUpdateMap.put(collection, value == null ? 0 : value);
        }

        return collectionsLastUpdateMap;
    }
}
