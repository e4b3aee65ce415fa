package com.elrodex.data.local.news;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.NewsDTO;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
abstract public class NewsDao implements NewsLocalAPI {

    @Override
    @Query("SELECT * FROM news ORDER BY publish_date DESC")
    abstract public LiveData<List<NewsDTO>> findAll();

    @Override
    @Transaction
    public void updateAll(@NonNull List<NewsDTO> news) {
        // Delete and insert share one transaction, so items missing from the new feed are dropped
        // and observers never see the empty table in between.
        removeAll();
        addAll(news);
    }

    @Insert(onConflict = REPLACE)
    abstract void addAll(@NonNull List<NewsDTO> news);

    @Query("DELETE FROM news")
    abstract void removeAll();
}
