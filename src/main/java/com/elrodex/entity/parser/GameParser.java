/*
 * Collects game entries from the gamesToPlay sub-node of the given snapshot rather than from its
 * direct children, and keeps those with a non-empty id and name.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.GameEntry;

import java.util.ArrayList;
import java.util.List;

public class GameParser {
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String GAMES = "gamesToPlay";

    @NonNull
    public List<GameEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<GameEntry> games = new ArrayList<>();

        // If gamesToPlay is absent, the loop sees no children and an empty list is returned.
        for (DataSnapshot gameSnapshot : dataSnapshot.child(GAMES).getChildren()) {
            String id = gameSnapshot.child(ID).getValue(String.class);
            String name = gameSnapshot.child(NAME).getValue(String.class);

            // Order follows getChildren, and skipped games leave no gap.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                //ignore empty objects
                continue;
            }

            GameEntry entry = new GameEntry(id, name);
            games.add(entry);
        }

        return games;
    }
}
