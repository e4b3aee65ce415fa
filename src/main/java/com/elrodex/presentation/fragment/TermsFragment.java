/*
 * Shows the terms text with an agree button, taking its content from TermsViewModel through two
 * LiveData observers registered in onCreate. initView shows the progress bar and then asks the
 * view model to refresh the terms. The terms observer fills the header and body, and the status
 * observer hides the bar once loading ends. Agreeing notifies the view model and finishes the
 * hosting activity with a result code chosen by the sign-in flag read from the arguments.
 */
package com.elrodex.presentation.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.TermsModel;
import com.elrodex.view.model.TermsViewModel;

public class TermsFragment extends BaseFragment {

    private TextView termsHeader;
    private ContentLoadingProgressBar progressBar;
    private TextView termsBody;
    private TermsViewModel viewModel;
    /**
     * Bundle key for the boolean that says whether the screen was opened from the sign-in flow;
     * onCreate reads it back.
     */
    private static final String ARG_FROM_SIGN_IN = "ARG_FROM_SIGN_IN";
    private boolean isStartedFromSignIn = false;

    /**
     * Stores the sign-in flag in the arguments so it survives fragment recreation; for example,
     * newInstance(true) makes agreeing finish the activity with RESULT_OK.
     */
    public static TermsFragment newInstance(boolean signIn) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_SIGN_IN, signIn);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers both observers with this fragment as lifecycle owner, before the flag below is
        // read.
        initViewModel();
        // A missing arguments bundle or a missing key gives false, so the screen then acts as if
        // it was not opened from sign-in.
        isStartedFromSignIn = getArguments() != null && getArguments().getBoolean(ARG_FROM_SIGN_IN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.TERMS);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_terms;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_terms_title);
    }

    @Override
    protected void initView(@NonNull View root, Bundle savedInstanceState) {
        termsHeader = root.findViewById(R.id.fragment_terms_header);
        termsBody = root.findViewById(R.id.fragment_terms_body);
        root.findViewById(R.id.fragment_terms_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.agreeTerms();
                if (getActivity() != null) {
                    // RESULT_OK is returned only when the screen was opened from sign-in. In every
                    // other case the activity still finishes, but with RESULT_CANCELED.
                    getActivity().setResult(isStartedFromSignIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
        // The agreement state is read once, when the view is built, and this fragment does not
        // update the container's visibility afterwards.
        root.findViewById(R.id.fragment_terms_agree_container).setVisibility(
                viewModel.isTermsAgreed() ? View.GONE : View.VISIBLE);
        progressBar = root.findViewById(R.id.fragment_terms_progress_bar);
        // The bar stays visible until the update status observer sees a status other than LOADING.
        progressBar.show();
        // Requests fresh terms; the results come back through the observers registered in
        // initViewModel.
        viewModel.updateTerms();
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the provider returns the same instance for
        // as long as this fragment's ViewModelStore lives.
        viewModel = ViewModelProviders.of(this).get(TermsViewModel.class);
        viewModel.getTerms().observe(this, new Observer<TermsModel>() {
            @Override
            public void onChanged(@Nullable TermsModel termsModel) {
                updateUI(termsModel);
            }
        });
        viewModel.getUpdateStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                // Only a status other than LOADING hides the bar; LOADING leaves it showing.
                if (status != null && status != ResponseStatus.LOADING && progressBar != null) {
                    progressBar.hide();
                }
            }
        });
    }

    private void updateUI(@Nullable TermsModel termsModel) {
        // Text is applied only when the header and body are both non-empty, so a null model or a
        // partly empty one leaves the views unchanged. The body goes through the view model's
        // convertFromHtml before it is shown.
        if (termsModel != null
                && !TextUtils.isEmpty(termsModel.header)
                && !TextUtils.isEmpty(termsModel.body)) {
            termsHeader.setText(termsModel.header);
            termsBody.setText(viewModel.convertFromHtml(termsModel.body));
        }
    }
}
