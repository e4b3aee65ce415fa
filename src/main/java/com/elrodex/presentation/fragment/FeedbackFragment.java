/*
 * Collects a name, an email and a message, and sends them through FeedbackViewModel. Both the send
 * button and the keyboard's Done action call sendFeedback. sendFeedback hides the keyboard, needs
 * the device to be online and all fields to pass validation, then submits the three texts. It then
 * waits for the feedback status to show a toast and close the activity.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.util.LiveDataUtil;
import com.elrodex.view.model.FeedbackViewModel;

/**
 * Fragment to collect users feedback and send it
 */
public class FeedbackFragment extends BaseFragment {
    private FeedbackViewModel viewModel;
    private TextInputLayout userNameContainer;
    private TextInputLayout emailContainer;
    private TextInputLayout feedbackContainer;
    private TextInputEditText userName;
    private TextInputEditText email;
    private TextInputEditText feedback;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();

        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.FEEDBACK);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_feedback_title);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        userNameContainer = view.findViewById(R.id.fragment_feedback_user_name_container);
        emailContainer = view.findViewById(R.id.fragment_feedback_email_container);
        feedbackContainer = view.findViewById(R.id.fragment_feedback_body_container);
        userName = view.findViewById(R.id.fragment_feedback_user_name);
        email = view.findViewById(R.id.fragment_feedback_email);
        feedback = view.findViewById(R.id.fragment_feedback_body);
        // setRawInputType changes only the keyboard type and not the view's multi-line display, so
        // the message field keeps several lines while the keyboard shows a Done action.
        feedback.setImeOptions(EditorInfo.IME_ACTION_DONE);
        feedback.setRawInputType(InputType.TYPE_CLASS_TEXT);
        feedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendFeedback();
                }
                // Returns true for every action id, so actions other than Done are consumed too.
                return true;
            }
        });

        final View sendButton = view.findViewById(R.id.fragment_feedback_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
    }

    private void sendFeedback() {
        //Dismiss the keyboard
        if (getActivity() != null) {
            final View view = getActivity().getCurrentFocus();
            // The keyboard is hidden first, even when the checks below then stop the send.
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        // isOnline is checked first. When offline, validation does not run, so no field errors are
        // shown.
        if (viewModel.isOnline() && validateFeedback()) {
            viewModel.sendFeedback(
                    userName.getText().toString(),
                    email.getText().toString(),
                    feedback.getText().toString()
            );

            // DONE means sent. Any other non-null value shows the error message, and null
            // is ignored.
            LiveDataUtil.singleCall(this, viewModel.getFeedbackStatus(), new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer status) {
                    // A null status does nothing, and the observer stays in place for a later
                    // value.
                    if (status != null) {
                        // The message is resolved here, while the fragment is still attached,
                        // because the activity is finished right after.
                        final String message = status == ResponseStatus.DONE ?
                                getString(R.string.fragment_feedback_has_been_sent) :
                                getString(R.string.error_feedback_sending_error);

                        // The toast is posted to run after this callback returns. It uses whatever
                        // getContext() returns at that time.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });

                        // The activity closes after both a successful send and a failure.
                        if (getActivity() != null) {
                            //Return to the home screen
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Check if feedback fields isn't empty and valid
     */
    private boolean validateFeedback() {
        // All three fields are checked on every call, so every error appears at once, and a valid
        // field clears its old error with null.
        final boolean nameIsEmpty = TextUtils.isEmpty(userName.getText());
        userNameContainer.setError(nameIsEmpty ? getString(R.string.error_user_name_is_required) : null);

        final boolean emailIsEmpty = TextUtils.isEmpty(email.getText());
        final boolean emailIsNotValid = !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches();
        emailContainer.setError(emailIsEmpty ? getString(R.string.error_email_is_required) :
                emailIsNotValid ? getString(R.string.error_invalid_email) : null);

        final boolean feedbackIsEmpty = TextUtils.isEmpty(feedback.getText());
        feedbackContainer.setError(feedbackIsEmpty ? getString(R.string.error_feedback_is_required) : null);

        return !nameIsEmpty && !emailIsEmpty && !emailIsNotValid && !feedbackIsEmpty;
    }
}
