/*
 * Contract for submitting a feedback model and observing the status of that submission.
 */
package com.elrodex.data.net.feedback;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.model.FeedbackModel;

public interface FeedbackNetAPI {

    void send(@NonNull FeedbackModel feedbackModel);

    LiveData<Integer> feedbackStatus();
}
