/*
 * Writes feedback to the feedbacks table and exposes the result as LiveData. Each send replaces
 * the stored LiveData with a new one that the write listeners fill, so feedbackStatus returns the
 * holder of the most recent send.
 */
package com.elrodex.data.net.feedback;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.elrodex.core.BaseNetAPI;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.model.FeedbackModel;

public class FirebaseFeedbackNetAPI extends BaseNetAPI implements FeedbackNetAPI {
    private static final String FEEDBACKS = "feedbacks";
    /**
     * Stays null until the first send, so callers must call send before reading feedbackStatus.
     */
    private MutableLiveData<Integer> feedbackStatusLiveData;

    public FirebaseFeedbackNetAPI(@NonNull ThreadExecutor threadExecutor, @NonNull FirebaseDatabase database) {
        super(threadExecutor, database);
    }

    @Override
    public void send(@NonNull FeedbackModel feedbackModel) {
        // Each send gets its own holder, so observers of an earlier holder never see later
        // results. The listeners capture this local rather than the field, so a late callback
        // still updates the holder of its own send.
        final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
        feedbackStatusLiveData = statusLiveData;
        // push creates a new child key under the table, so each send adds a record instead of
        // overwriting one.
        getTable(FEEDBACKS).push()
                .setValue(feedbackModel)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // 1 = feedback sent
                        statusLiveData.setValue(ResponseStatus.DONE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        logException(FEEDBACKS, e);
                        // 2 = sending failed
                        statusLiveData.setValue(ResponseStatus.ERROR);
                    }
                });
    }

    @Override
    public LiveData<Integer> feedbackStatus() {
        return feedbackStatusLiveData;
    }
}
