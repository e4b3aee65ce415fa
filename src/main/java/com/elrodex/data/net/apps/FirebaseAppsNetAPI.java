/*
 * Reads the Firebase "applications" node once, keeping only children whose platform field equals
 * "android", and exposes the outcome through LiveData. The returned LiveData starts in a loading
 * state with an empty list. The one-shot listener then moves it to done with the parsed AppEntry
 * list, to dataNotFound, or to error with the database exception. The not-found and error states
 * also carry the empty list.
 */
package com.elrodex.data.net.apps;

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
import com.elrodex.entity.entry.AppEntry;
import com.elrodex.entity.parser.AppsParser;

import java.util.Collections;
import java.util.List;

public class FirebaseAppsNetAPI extends FirebaseLastUpdateNetAPI implements AppsNetAPI {

    private static final String PLATFORM = "platform";
    private static final String PLATFORM_NAME = "android";

    /**
     * Shared immutable empty list used as the payload of the loading, not-found and error states,
     * so those states carry a list rather than null.
     */
    private static final List<AppEntry> EMPTY_APPS_RESPONSE = Collections.emptyList();

    public FirebaseAppsNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<List<AppEntry>>> getApps() {
        // A new LiveData is made per call. Because setValue is used right away, this method must
        // be called on the main thread. Setting loading before the query starts means an observer
        // attached after the call sees it.
        MutableLiveData<Response<List<AppEntry>>> appsLiveData = new MutableLiveData<>();
        appsLiveData.setValue(Response.loading(EMPTY_APPS_RESPONSE));

        // The equality filter on the platform child excludes entries with any other platform value
        // or none at all. The single-value listener fires once and then detaches.
        getTable("applications")
                .orderByChild(PLATFORM)
                .equalTo(PLATFORM_NAME)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (isDataExists(snapshot)) {
                            runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs inside runInBackground, so the result goes out
                                    // through postValue, which unlike setValue may be called from
                                    // any thread.
                                    appsLiveData.postValue(Response.done(new AppsParser().parse(snapshot)));
                                }
                            });
                        } else {
                            logDataNotFound("applications");
                            appsLiveData.setValue(Response.dataNotFound(EMPTY_APPS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        logException("applications", e.toException());
                        appsLiveData.setValue(Response.error(EMPTY_APPS_RESPONSE, e.toException()));
                    }
                });

        return appsLiveData;
    }

}
