/*
 * Contract for loading news entries as LiveData of a Response, with the table-update query
 * inherited from LastUpdateNetAPI.
 */
package com.elrodex.data.net.news;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.NewsEntry;

import java.util.List;

public interface NewsNetAPI extends LastUpdateNetAPI {

    @NonNull
    LiveData<Response<List<NewsEntry>>> getNews();
}
