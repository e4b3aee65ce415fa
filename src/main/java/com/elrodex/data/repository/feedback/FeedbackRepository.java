/*
 * Passes feedback straight to the network API and returns that API's status LiveData unchanged, so
 * callers observe exactly what the network layer publishes. The thread executor only goes to the
 * base class.
 */
package com.elrodex.data.repository.feedback;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.core.BaseRepository;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.feedback.FeedbackNetAPI;
import com.elrodex.entity.model.FeedbackModel;

public class FeedbackRepository extends BaseRepository implements FeedbackDataSource {
    @NonNull
    private final FeedbackNetAPI feedbackNetAPI;

    public FeedbackRepository(@NonNull ThreadExecutor threadExecutor,
                              @NonNull FeedbackNetAPI feedbackNetAPI) {
        super(threadExecutor);
        this.feedbackNetAPI = feedbackNetAPI;
    }

    @Override
    public void sendFeedback(@NonNull FeedbackModel model) {
        // Runs on the caller's thread, because no executor hop happens before the network call.
        feedbackNetAPI.send(model);
    }

    @Override
    public LiveData<Integer> feedbackStatus() {
        return feedbackNetAPI.feedbackStatus();
    }
}
