/*
 * Shared base for the bonus tabs: subclasses supply the bonus LiveData and an analytics screen
 * name, and this class shows that data in an expandable list of jackpot groups with
 * pull-to-refresh and a placeholder for empty data. getBonuses feeds updateUI through a lifecycle
 * observer set up in onCreate, and once more per USER_ACTIVITY_CHANGED broadcast while the
 * fragment is resumed. Child taps and the adapter's second row callback both open the casino
 * profile URL in an external activity and record a brand-click event. The first callback shows a
 * bonus tooltip. Refreshes ask the view model to update jackpots, and its status stream stops the
 * spinner.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.LiveData;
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.model.CasinoModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.presentation.adapter.JackpotBonusesAdapter;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.util.Const;
import com.elrodex.util.LiveDataUtil;
import com.elrodex.view.model.BonusesViewModel;

import java.util.List;

public abstract class BaseBonusesFragment extends BaseFragment implements RefreshListener, SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener {

    /**
     * initViewModel assigns this before its first getBonuses call, so an override of getBonuses
     * can read it.
     */
    protected BonusesViewModel viewModel;
    private JackpotBonusesAdapter adapter;
    private ViewGroup placeHolder;
    private ViewGroup jackpotsListContainer;
    private ExpandableListView expandableListView;
    private SwipeRefreshLayout refreshLayout;

    private final BroadcastReceiver userActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LiveDataUtil.singleCall is handed this fragment, the subclass's LiveData and
            // updateUI, so each broadcast redraws the list from the same source the regular
            // observer uses.
            LiveDataUtil.singleCall(BaseBonusesFragment.this, getBonuses(), BaseBonusesFragment.this::updateUI);
        }
    };

    /**
     * Called in onCreate and again on each user-activity broadcast.
     */
    protected abstract LiveData<List<JackpotAndBonusesModel>> getBonuses();

    @NonNull
    protected abstract String getAnalyticsScreenName();

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_base_bonuses;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_bonuses_screen_title);
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.fragment_bonuses_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        placeHolder = rootView.findViewById(R.id.fragment_bonuses_place_holder);
        jackpotsListContainer = rootView.findViewById(R.id.fragment_bonuses_jackpots_list_container);
        expandableListView = rootView.findViewById(R.id.fragment_bonuses_jackpots_list);
        // refreshLayout is looked up above because the scroll listener installed here toggles it.
        handleChildScroll(expandableListView);
        adapter = new JackpotBonusesAdapter(rootView.getContext(), app.getUnitsFormatter(), (anchorView, groupPosition, childPosition) -> {
            // Tooltips are shown only when the view model reports the country as allowed;
            // otherwise the tap does nothing.
            if (viewModel.isCountryAllowed()) {
                TooltipView.show(anchorView, adapter.getChild(groupPosition, childPosition).bonus.tooltipText);
            }
        }, (anchorView, groupPosition, childPosition) -> {
            CasinoModel casino = adapter.getChild(groupPosition, childPosition).casino;
            String casinoProfileUrl = viewModel.getCasinoProfileUrl(casino);
            // A null context or an empty profile URL skips the launch, and the brand-click event
            // is tracked only after an activity was actually started.
            if (getContext() != null && !TextUtils.isEmpty(casinoProfileUrl)) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setData(Uri.parse(casinoProfileUrl));
                if (launchBrowser.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(launchBrowser);
                    viewModel.trackExternalBrandClickEvent(getAnalyticsScreenName(), casino.name);
                }
            }
        });
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerUserActivityReceiver(true);
        // When the currency changed while the screen was away, the formatter is rebuilt and the
        // adapter redrawn so amounts show in the new units.
        if (viewModel.isCurrencyChanged()) {
            viewModel.updateUnitsFormatter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with the registration in onResume, so broadcasts update
        // the list only while the fragment is in the foreground.
        registerUserActivityReceiver(false);
    }

    @Override
    public void onRefresh() {
        if (viewModel.isOnline()) {
            onRefreshStarted();
            viewModel.updateJackpots();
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
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CasinoModel casino = adapter.getChild(groupPosition, childPosition).casino;
        String casinoProfileUrl = viewModel.getCasinoProfileUrl(casino);
        if (getContext() != null && !TextUtils.isEmpty(casinoProfileUrl)) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
            launchBrowser.setData(Uri.parse(casinoProfileUrl));
            if (launchBrowser.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(launchBrowser);
                viewModel.trackExternalBrandClickEvent(getAnalyticsScreenName(), casino.name);
            }
        }
        // Returning true marks the click as handled, even when no URL was opened.
        return true;
    }

    // Pull-to-refresh is enabled only while the list is scrolled to its very top.
    private void handleChildScroll(ExpandableListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // top is the offset of the first visible row. For example, firstVisibleItem 0 with
                // a top of -12 means that row is partly scrolled off, so refresh stays disabled.
                // An empty list counts as top 0, which enables refresh.
                int top = (list == null || list.getChildCount() == 0) ? 0 : list.getChildAt(0).getTop();
                refreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
    }

    private void showPlaceHolder(boolean show) {
        jackpotsListContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(BonusesViewModel.class);
        viewModel.getUpdateStatus().observe(this, (@Nullable Integer status) -> {
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });
        getBonuses().observe(this, this::updateUI);
    }

    private void registerUserActivityReceiver(boolean register) {
        if (getContext() != null) {
            if (register) {
                getContext().registerReceiver(userActivityReceiver, new IntentFilter(Const.Action.USER_ACTIVITY_CHANGED));
            } else {
                getContext().unregisterReceiver(userActivityReceiver);
            }
        }
    }

    /**
     * A null list is ignored and the current view stays as it is, while an empty one shows the
     * placeholder and hides the list. Both the observer and the broadcast path call this method.
     */
    protected void updateUI(@Nullable List<JackpotAndBonusesModel> jackpots) {
        if (jackpots == null) return;
        showPlaceHolder(jackpots.isEmpty());
        adapter.updateList(jackpots);
        if (!jackpots.isEmpty()) {
            // The first group is expanded after every non-empty update, so fresh data opens with
            // group 0 visible.
            expandableListView.expandGroup(0);
        }
    }

}
