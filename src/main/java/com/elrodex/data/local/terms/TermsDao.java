/*
 * Room access object for the terms table. findAll observes the table, and updateAll swaps its
 * contents for a single new record.
 */
package com.elrodex.data.local.terms;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.TermsDTO;

@Dao
public abstract class TermsDao implements TermsLocalAPI {

    /**
     * Yields one TermsDTO rather than a list, so with several rows only the first returned is
     * delivered; the value is null when the table is empty.
     */
    @Override
    @Query("SELECT * FROM terms")
    public abstract LiveData<TermsDTO> findAll();

    /**
     * Deletes before inserting, so only the new row remains for findAll to read. Both run in one
     * transaction.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    public void updateAll(@NonNull TermsDTO termsDTO) {
        deleteAll();
        addAll(termsDTO);
    }

    @Query("DELETE FROM terms")
    abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void addAll(@NonNull TermsDTO termsDTO);

}
