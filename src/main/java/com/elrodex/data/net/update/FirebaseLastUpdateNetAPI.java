/*
 * Reads the tableUpdates node once and returns a Map<String, Long> that LastUpdateParser builds
 * from the snapshot and the requested table names. The location, news and terms APIs extend this
 * class, so each of them shares this query along with the BaseNetAPI helpers it relies on. Results
 * flow through LiveData from loading to done, data-not-found or error.
 */
package com.elrodex.data.net.update;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.BaseNetAPI;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.entity.Response;
import com.elrodex.entity.parser.LastUpdateParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseLastUpdateNetAPI extends BaseNetAPI implements LastUpdateNetAPI {

    /**
     * A single HashMap instance shared by the loading, not-found and error responses of every
     * call.
     */
    private static final Map<String, Long> EMPTY_UPDATE_RESPONSE = new HashMap<>();

    /**
     * Protected, so instances come from subclasses or from this package.
     */
    protected FirebaseLastUpdateNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @Override
    @NonNull
    public LiveData<Response<Map<String, Long>>> getLastUpdate(final @NonNull String... tables) {
        final MutableLiveData<Response<Map<String, Long>>> lastUpdateLiveData = new MutableLiveData<>();
        lastUpdateLiveData.setValue(Response.loading(EMPTY_UPDATE_RESPONSE));

        getTable("tableUpdates").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    // Unlike in the subclasses, parsing runs directly on the callback thread, so
                    // setValue is used.
                    lastUpdateLiveData.setValue(Response.done(new LastUpdateParser().parse(snapshot, tables)));
                } else {
                    logDataNotFound("tableUpdates");
                    lastUpdateLiveData.setValue(Response.dataNotFound(EMPTY_UPDATE_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("tableUpdates", error.toException());
                lastUpdateLiveData.setValue(Response.error(EMPTY_UPDATE_RESPONSE, error.toException()));
            }
        });

        return lastUpdateLiveData;
    }
}
