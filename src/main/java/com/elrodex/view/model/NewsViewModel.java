/*
 * Passes the news repository's list and update status to the news screen, and triggers a refresh.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.repository.news.NewsDataSource;
import com.elrodex.entity.model.NewsModel;

import java.util.List;

public class NewsViewModel extends AnalyticsViewModel {

    @NonNull
    private final NewsDataSource newsRepository;

    public NewsViewModel(@NonNull Application application) {
        super(application);
        this.newsRepository = ((App) application).getDataSourceProvider().getNewsRepository();
    }

    public LiveData<List<NewsModel>> getNews() {
        return newsRepository.getAllNews();
    }

    public LiveData<Integer> getUpdateStatus() {
        return newsRepository.getUpdateStatus();
    }

    public void updateNews() {
        // The getLastUpdate result is discarded. New items reach observers of getNews.
        newsRepository.getLastUpdate();
    }
}
