package com.elrodex.data.local.news;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.NewsDTO;

import java.util.List;

/**
 * Local store of news items. updateAll replaces the whole feed.
 */
public interface NewsLocalAPI {

    /**
     * Emits the stored news, newest first.
     */
    LiveData<List<NewsDTO>> findAll();

    void updateAll(@NonNull List<NewsDTO> news);
}
