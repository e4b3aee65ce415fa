/*
 * Room data-access object for the apps table: it exposes an observable list of all rows and
 * replaces the table's whole contents in one call.
 */
package com.elrodex.data.local.apps;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AppDTO;

import java.util.List;

@Dao
public abstract class AppsDao implements AppsLocalAPI {

    @Override
    @Query("SELECT * FROM apps")
    public abstract LiveData<List<AppDTO>> findAll();

    /**
     * Deleting first means rows missing from the new list disappear. The transaction makes both
     * steps commit together, so a failing insert leaves the previous contents in place.
     */
    @Override
    @Transaction
    public void updateAll(@NonNull List<AppDTO> list) {
        deleteAll();
        addAll(list);
    }

    @Query("DELETE FROM apps")
    abstract void deleteAll();

    /**
     * REPLACE overwrites any row with the same id, so for duplicate ids within one list the last
     * one wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void addAll(@NonNull List<AppDTO> list);
}
