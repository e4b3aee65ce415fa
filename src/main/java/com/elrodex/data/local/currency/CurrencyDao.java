/*
 * Declares the currency table's queries. findAll streams every row sorted by name. updateAll
 * replaces the whole table in one transaction by deleting all rows and then inserting the given
 * list.
 */
package com.elrodex.data.local.currency;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CurrencyDTO;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
abstract public class CurrencyDao implements CurrencyLocalAPI {

    @Override
    @Query("SELECT * FROM currencies ORDER BY name ASC")
    abstract public LiveData<List<CurrencyDTO>> findAll();

    @Override
    @Transaction
    public void updateAll(@NonNull List<CurrencyDTO> currencies) {
        // Clearing first drops currencies that are absent from the new list, which REPLACE alone
        // would keep. An empty list leaves the table empty.
        removeAll();
        addAll(currencies);
    }

    @Insert(onConflict = REPLACE)
    abstract void addAll(@NonNull List<CurrencyDTO> currencies);

    @Query("DELETE FROM currencies")
    abstract void removeAll();
}
