/*
 * Shows the responsible gambling text. initView shows the progress bar and asks GamblingViewModel
 * for the content. The gambling LiveData fills the header and the HTML-converted body, and the
 * status LiveData hides the bar once a non-loading status arrives. Both observers are registered
 * in onCreate, before the views exist.
 */
package com.elrodex.presentation.fragment;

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
import com.elrodex.entity.model.GamblingModel;
import com.elrodex.view.model.GamblingViewModel;

/**
 * Fragment that shows responsible gambling information
 */
public class GamblingFragment extends BaseFragment {
    private GamblingViewModel viewModel;
    private TextView gamblingHeader;
    private TextView gamblingBody;
    private ContentLoadingProgressBar progressBar;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static GamblingFragment newInstance() {
        Bundle args = new Bundle();

        GamblingFragment fragment = new GamblingFragment();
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
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.RESPONSIBLE_GAMBLING);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_gambling;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_gambling_title);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        gamblingHeader = view.findViewById(R.id.fragment_gambling_header);
        gamblingBody = view.findViewById(R.id.fragment_gambling_body);
        progressBar = view.findViewById(R.id.fragment_gambling_progress_bar);

        // The bar is shown before the request starts so that the status observer has something to
        // hide.
        progressBar.show();
        viewModel.updateGambling();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(GamblingViewModel.class);

        viewModel.getGambling().observe(this, new Observer<GamblingModel>() {
            @Override
            public void onChanged(@Nullable GamblingModel gambling) {
                updateUI(gambling);
            }
        });

        viewModel.getUpdateStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                // Only a non-null status other than LOADING hides the progress bar. LOADING keeps
                // it visible.
                if (status != null) {
                    // progressBar is assigned only in initView, while this observer is registered
                    // in onCreate.
                    if (status != ResponseStatus.LOADING && progressBar != null) {
                        progressBar.hide();
                    }
                }
            }
        });
    }

    private void updateUI(@Nullable GamblingModel gambling) {
        // The texts are set only when both header and body are non-empty. Otherwise the views keep
        // what they showed before.
        if (gambling != null && !TextUtils.isEmpty(gambling.header) && !TextUtils.isEmpty(gambling.body)) {
            gamblingHeader.setText(gambling.header);
            // The body is HTML markup, and the view model converts it into displayable text.
            gamblingBody.setText(viewModel.convertFromHtml(gambling.body));
        }
    }
}
