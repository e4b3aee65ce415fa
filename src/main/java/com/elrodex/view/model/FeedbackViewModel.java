/*
 * Sends user feedback as a FeedbackModel built from the name, email, message and the login type
 * from SignUpUtil. The outcome of sendFeedback is reported only through the repository status that
 * getFeedbackStatus exposes.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.repository.feedback.FeedbackDataSource;
import com.elrodex.entity.model.FeedbackModel;
import com.elrodex.util.SignUpUtil;

public class FeedbackViewModel extends AnalyticsViewModel {

    @NonNull
    private final FeedbackDataSource feedbackRepository;

    public FeedbackViewModel(@NonNull final Application application) {
        super(application);
        feedbackRepository = ((App) application).getDataSourceProvider().getFeedbackRepository();
    }

    public void sendFeedback(@NonNull final String name,
                             @NonNull final String email,
                             @NonNull final String message) {
        final FeedbackModel model = new FeedbackModel(name, email, message, SignUpUtil.getLoginType());
        feedbackRepository.sendFeedback(model);
    }

    public LiveData<Integer> getFeedbackStatus() {
        return feedbackRepository.feedbackStatus();
    }
}
