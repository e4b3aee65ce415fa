/*
 * Lists top casinos with pull-to-refresh. A casino tap opens its profile link in an external app,
 * and a label tap shows a bonus tooltip. onCreate subscribes to the casino list LiveData, and the
 * subscription is renewed on every resume and on each USER_ACTIVITY_CHANGED broadcast, which is
 * received only between onResume and onPause. A refresh asks the view model to update the casinos
 * when online, and the status observer stops the spinner once the status leaves LOADING. A null or
 * empty list shows the placeholder and starts a refresh.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.presentation.adapter.TopCasinoAdapter;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.presentation.listener.TopCasinoClickListener;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.util.Const;
import com.elrodex.view.model.TopCasinosViewModel;

import java.util.List;

public class TopCasinosFragment extends BaseFragment implements TopCasinoClickListener,
        RefreshListener, SwipeRefreshLayout.OnRefreshListener {
    private TopCasinosViewModel viewModel;
    private RecyclerView casinosList;
    private TopCasinoAdapter adapter;
    private TextView placeHolder;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Re-subscribes to the casino list whenever the user-activity broadcast arrives, so the list
     * is delivered again from the view model.
     */
    private final BroadcastReceiver userActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadCasinos();
        }
    };

    public static TopCasinosFragment newInstance() {
        Bundle arguments = new Bundle();
        TopCasinosFragment fragment = new TopCasinosFragment();
        fragment.setArguments(arguments);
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
        // Registered here and unregistered in onPause, which keeps the two calls paired across the
        // visible lifecycle.
        registerUserActivityReceiver(true);
        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.TOP_CASINOS);
        }
        // Checked on each resume. The formatter is updated before the list is re-subscribed below.
        if (viewModel.isCurrencyChanged()) {
            viewModel.updateUnitsFormatter();
        }

        // Renews the list subscription. A new LiveData observer receives the latest value once it
        // is active, so updateUI runs again with the current list.
        reloadCasinos();
    }

    @Override
    public void onPause() {
        super.onPause();
        registerUserActivityReceiver(false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_top_casinos;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_top_casinos_screen_title);
    }

    @Override
    protected void initView(@NonNull View root, Bundle savedInstanceState) {
        refreshLayout = root.findViewById(R.id.fragment_top_casinos_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        placeHolder = root.findViewById(R.id.fragment_top_casinos_place_holder);
        casinosList = root.findViewById(R.id.fragment_top_casinos_list);
        casinosList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter reports casino and label taps back to this fragment through
        // TopCasinoClickListener.
        adapter = new TopCasinoAdapter(app.getUnitsFormatter(), this);
        casinosList.setAdapter(adapter);
    }

    @Override
    public void onCasinoClick(@NonNull CasinoAndBonusModel casinoAndBonus) {
        // Returns without a context or when the view model gives no URL. The click is tracked only
        // after startActivity, so taps with no link or no handling app are never tracked.
        final String address = viewModel.getCasinoProfileUrl(casinoAndBonus);
        if (getContext() == null || TextUtils.isEmpty(address)) {
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(address));
        // Open the link only if some application can handle it
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
            viewModel.trackExternalBrandClickEvent(ScreenName.TOP_CASINOS, casinoAndBonus.casino.name);
        }
    }

    @Override
    public void onLabelClick(@NonNull View view, @NonNull CasinoAndBonusModel casinoAndBonus) {
        // The tooltip is shown only when the view model allows the country; otherwise the tap does
        // nothing.
        if (viewModel.isCountryAllowed()) {
            TooltipView.show(view, casinoAndBonus.bonus.tooltipText);
        }
    }

    @Override
    public void onRefresh() {
        // When offline no update is requested, so the status observer would never end the spinner;
        // it is stopped directly instead.
        if (viewModel.isOnline()) {
            onRefreshStarted();
            updateCasinos();
        } else {
            onRefreshEnded();
        }
    }

    @Override
    public void onRefreshStarted() {
        // These two RefreshListener methods are also used by onRefresh and by the update status
        // observer.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnded() {
        refreshLayout.setRefreshing(false);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(TopCasinosViewModel.class);

        viewModel.getUpdateStatus().observe(this, status -> {
            // Any status other than LOADING ends the refresh indicator.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });

        // Subscribes to the list once per fragment creation; reloadCasinos later replaces that
        // subscription.
        loadCasinos();
    }

    private void updateCasinos() {
        viewModel.updateCasinos();
    }

    private void loadCasinos() {
        viewModel.getTopCasinos().observe(this, this::updateUI);
    }

    private void reloadCasinos() {
        // Removes every observer this fragment holds on the list before adding a new one, so
        // updateUI is not registered twice.
        viewModel.getTopCasinos().removeObservers(this);
        loadCasinos();
    }

    private void updateUI(@Nullable List<CasinoAndBonusModel> casinoAndBonuses) {
        // Null and empty lists are treated alike. An empty list hides the RecyclerView, shows the
        // placeholder and calls onRefresh, which starts an update when online; the adapter keeps
        // its previous items.
        boolean isEmpty = casinoAndBonuses == null || casinoAndBonuses.isEmpty();
        casinosList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            onRefresh();
        } else {
            adapter.updateItems(casinoAndBonuses);
        }
    }

    private void registerUserActivityReceiver(boolean isRegister) {
        // Without an attached context neither registration nor unregistration happens.
        if (getContext() == null) {
            return;
        }

        if (isRegister) {
            getContext().registerReceiver(
                    userActivityReceiver, new IntentFilter(Const.Action.USER_ACTIVITY_CHANGED));
        } else {
            getContext().unregisterReceiver(userActivityReceiver);
        }
    }
}
