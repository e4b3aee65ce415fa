package com.elrodex.data.local.gambling;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GamblingDTO;

@Dao
public abstract class GamblingDao implements GamblingLocalAPI {

    @Override
    @Query("SELECT * FROM `gambling`")
    public abstract LiveData<GamblingDTO> findAll();

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    public void updateAll(@NonNull GamblingDTO gamblingDTO) {
        // Clearing first keeps the table to the single row findAll reads. deleteAll and addAll
        // share one transaction, so readers never see the empty table in between.
        deleteAll();
        addAll(gamblingDTO);
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void addAll(@NonNull GamblingDTO gamblingDTO);

    @Query("DELETE FROM `gambling`")
    abstract void deleteAll();
}
