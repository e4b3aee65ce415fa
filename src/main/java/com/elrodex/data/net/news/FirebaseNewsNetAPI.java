/*
 * Loads the news node once and returns it as LiveData of a Response wrapping NewsEntry objects.
 * The first value is a loading response with an empty list. The single-value listener then
 * replaces it with a parsed list, a data-not-found response or an error. Parsing goes through
 * runInBackground, and getLastUpdate comes from the inherited base class.
 */
package com.elrodex.data.net.news;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.update.FirebaseLastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.NewsEntry;
import com.elrodex.entity.parser.NewsParser;

import java.util.Collections;
import java.util.List;

public class FirebaseNewsNetAPI extends FirebaseLastUpdateNetAPI implements NewsNetAPI {

    private static final List<NewsEntry> EMPTY_NEWS_RESPONSE = Collections.emptyList();

    public FirebaseNewsNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<List<NewsEntry>>> getNews() {
        final MutableLiveData<Response<List<NewsEntry>>> newsLiveData = new MutableLiveData<>();
        // Set before the listener is attached, so an observer added right after the call already
        // sees the loading state.
        newsLiveData.setValue(Response.loading(EMPTY_NEWS_RESPONSE));

        getTable("news").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The snapshot parameter is final so this Runnable can still parse it
                            // after onDataChange has returned.
                            newsLiveData.postValue(Response.done(new NewsParser().parse(snapshot)));
                        }
                    });
                } else {
                    logDataNotFound("news");
                    // Direct setValue is fine here because nothing is parsed and the callback is
                    // on the main thread.
                    newsLiveData.setValue(Response.dataNotFound(EMPTY_NEWS_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("news", error.toException());
                newsLiveData.setValue(Response.error(EMPTY_NEWS_RESPONSE, error.toException()));
            }
        });

        return newsLiveData;
    }
}
