/*
 * Immutable id and name of one game, set once through the constructor.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class GameEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    public GameEntry(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

}
