/*
 * Contract for sending a feedback model and observing an integer status for that submission.
 */
package com.elrodex.data.repository.feedback;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.model.FeedbackModel;

public interface FeedbackDataSource {
    void sendFeedback(@NonNull FeedbackModel model);

    LiveData<Integer> feedbackStatus();
}
