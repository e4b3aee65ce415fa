/*
 * Shows a vertical list of apps from AppsViewModel, with pull-to-refresh and an empty-state
 * placeholder, and opens an app's store URL in an external activity when it is tapped. The view
 * model is created and observed in onCreate, while the views are bound in initView. LiveData
 * delivers only once the fragment is started, so updateUI runs after the views exist. A refresh
 * shows the spinner and asks the view model to update, the update-status stream later hides it,
 * and a null or empty app list itself requests a refresh.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.AppModel;
import com.elrodex.presentation.adapter.AppsAdapter;
import com.elrodex.presentation.listener.AppClickListener;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.view.model.AppsViewModel;

import java.util.List;

public class AppsFragment extends BaseFragment implements RefreshListener, SwipeRefreshLayout.OnRefreshListener, AppClickListener {

    private AppsViewModel viewModel;
    private AppsAdapter adapter;
    private TextView emptyListTextView;
    private ImageView emptyListPlaceHolder;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Uses an empty arguments Bundle, so the fragment takes no parameters.
     */
    public static AppsFragment newInstance() {
        Bundle args = new Bundle();
        AppsFragment fragment = new AppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_apps;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_apps_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are tracked on every resume, and skipped while the fragment is detached and
        // getActivity returns null.
        if (getActivity() != null)
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.MORE_APPS);
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        emptyListPlaceHolder = rootView.findViewById(R.id.fragment_apps_empty_list_placeholder);
        emptyListTextView = rootView.findViewById(R.id.fragment_apps_empty_list_text);
        refreshLayout = rootView.findViewById(R.id.fragment_apps_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // The fragment passes itself as the AppClickListener, so row taps arrive at onAppClick.
        adapter = new AppsAdapter(this);
        RecyclerView list = rootView.findViewById(R.id.fragment_apps_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // When offline, no request is made and the spinner is cleared at once, so a pull gesture
        // never leaves it spinning.
        if (viewModel.isOnline()) {
            onRefreshStarted();
            viewModel.updateApps();
        } else {
            onRefreshEnded();
        }
    }

    @Override
    public void onRefreshStarted() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnded() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onAppClick(@NonNull AppModel app) {
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
        launchBrowser.setData(Uri.parse(app.storeUrl));
        // resolveActivity returns null when no installed app can handle the URL, and starting the
        // intent anyway would throw ActivityNotFoundException, so the tap is then ignored.
        if (getContext() != null && launchBrowser.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(launchBrowser);
        }
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so it and its LiveData outlive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(AppsViewModel.class);
        viewModel.getUpdateStatus().observe(this, (@Nullable Integer status) -> {
            // Any non-null status other than LOADING stops the spinner. LOADING or null leaves it
            // as it is.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });
        viewModel.getApps().observe(this, this::updateUI);
    }

    private void updateUI(@Nullable List<AppModel> apps) {
        // Null and empty lists are treated alike: the placeholder and text are shown and a refresh
        // is requested instead of submitting the list, so the adapter keeps its previous contents.
        boolean shouldBeEmpty = apps == null || apps.isEmpty();
        emptyListPlaceHolder.setVisibility(shouldBeEmpty ? View.VISIBLE : View.GONE);
        emptyListTextView.setVisibility(shouldBeEmpty ? View.VISIBLE : View.GONE);
        if (shouldBeEmpty) {
            onRefresh();
        } else {
            adapter.submitList(apps);
        }
    }

}
