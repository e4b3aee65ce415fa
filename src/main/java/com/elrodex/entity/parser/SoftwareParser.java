/*
 * Maps each child of the given snapshot to a SoftwareEntry holding its id and name, keeping the
 * order in which the children are returned.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.SoftwareEntry;

import java.util.ArrayList;
import java.util.List;

public class SoftwareParser {
    private static final String ID = "id";
    private static final String NAME = "name";

    @NonNull
    public List<SoftwareEntry> parse(@NonNull DataSnapshot items) {

        List<SoftwareEntry> entries = new ArrayList<>();

        for (DataSnapshot item : items.getChildren()) {
            String id = item.child(ID).getValue(String.class);
            String name = item.child(NAME).getValue(String.class);

            // A child that lacks either value, or holds an empty string, is dropped silently
            // rather than raising an error.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                SoftwareEntry entry = new SoftwareEntry(id, name);
                entries.add(entry);
            }
        }

        return entries;
    }
}
