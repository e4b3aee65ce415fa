/*
 * Reads the gambling table once and delivers it as a Response wrapped in LiveData. The holder
 * starts in a loading state. A present snapshot is parsed on a background thread and posted as
 * done. A missing table reports dataNotFound and a cancelled read reports error, and both carry
 * the shared empty entry. Each call returns its own holder.
 */
package com.elrodex.data.net.gambling;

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
import com.elrodex.entity.entry.GamblingEntry;
import com.elrodex.entity.parser.GamblingParser;

public class FirebaseGamblingNetAPI extends FirebaseLastUpdateNetAPI implements GamblingNetAPI {
    /**
     * Shared placeholder for the loading, not-found and error states; nothing here adds data to
     * it.
     */
    private static final GamblingEntry EMPTY_GAMBLING_RESPONSE = GamblingEntry.empty();

    public FirebaseGamblingNetAPI(@NonNull ThreadExecutor threadExecutor,
                                  @NonNull FirebaseDatabase database) {
        super(threadExecutor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<GamblingEntry>> getGambling() {
        final MutableLiveData<Response<GamblingEntry>> gamblingLiveData = new MutableLiveData<>();
        // Observers see loading immediately, before the read completes.
        gamblingLiveData.setValue(Response.loading(EMPTY_GAMBLING_RESPONSE));
        getTable("gambling").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    // parsing happens off the main thread
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // postValue is needed because this runs on a background thread and
                            // setValue may only be called on the main thread; parsing also happens
                            // inside this Runnable rather than in the database callback.
                            gamblingLiveData.postValue(Response.done(new GamblingParser().parse(snapshot)));
                        }
                    });
                } else {
                    logDataNotFound("gambling");
                    gamblingLiveData.setValue(Response.dataNotFound(EMPTY_GAMBLING_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("gambling", error.toException());
                gamblingLiveData.setValue(Response.error(EMPTY_GAMBLING_RESPONSE, error.toException()));
            }
        });
        return gamblingLiveData;
    }
}
