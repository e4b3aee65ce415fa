/*
 * Contract for the cached news list and a server refresh whose progress is reported as integer
 * statuses through getUpdateStatus.
 */
package com.elrodex.data.repository.news;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.NewsModel;

import java.util.List;

public interface NewsDataSource extends LastUpdateDataSource {
    @NonNull
    LiveData<List<NewsModel>> getAllNews();
    void updateAllNews();
    @NonNull
    LiveData<Integer> getUpdateStatus();
}
