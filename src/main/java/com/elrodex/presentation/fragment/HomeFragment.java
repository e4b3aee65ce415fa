/*
 * Shows the home screen: one recycler view holding jackpot statistics and casino bonus rows, fed
 * by a HomeViewModel obtained in onCreate. Loading happens in stages. The currency list is
 * observed first, and only once it is non-empty are the jackpot and casino LiveData observed, each
 * filling its part of the shared adapter. Whenever the adapter reports itself empty, the
 * placeholder replaces the list and a network refresh starts; the update-status observer stops the
 * swipe spinner again. A broadcast receiver, registered only between onResume and onPause,
 * re-subscribes both lists when the user-activity action arrives.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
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
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.notification.IntentHandler;
import com.elrodex.presentation.adapter.JackpotAndCasinoAndStatsAdapter;
import com.elrodex.presentation.listener.JackpotClickListener;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.presentation.listener.TopCasinoClickListener;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.util.Const;
import com.elrodex.view.model.HomeViewModel;

import java.util.List;

public class HomeFragment extends BaseFragment implements RefreshListener, SwipeRefreshLayout.OnRefreshListener, JackpotClickListener<JackpotStatsModel>, TopCasinoClickListener {

    /**
     * Set in onCreate. initView reads its units formatter and every callback calls into it, so it
     * must exist before the view is built.
     */
    private HomeViewModel viewModel;
    /**
     * Created in initView and shared by both lists; showPlaceHolder relies on its isEmpty answer
     * after either list changes.
     */
    private JackpotAndCasinoAndStatsAdapter jackpotAndCasinoAndStatsAdapter;

    private TextView placeHolder;
    private RecyclerView jackpotAndCasinoList;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Only receives while registered, which is from onResume to onPause, so reloads happen only
     * while the fragment is resumed.
     */
    private final BroadcastReceiver userActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadJackpotsAndCasinos();
        }
    };

    /**
     * Attaches an empty argument bundle; this class reads no arguments from it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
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

        // Paired with the unregister in onPause. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay balanced.
        registerUserActivityReceiver(true);

        if (getActivity() != null) {

            viewModel.trackScreenViewEvent(getActivity(), ScreenName.HOME);
        }

        // The adapter was given the view model's formatter in initView. After a currency change
        // the formatter is updated and the adapter is told to redraw its rows, instead of a new
        // adapter being created.
        if (viewModel.isCurrencyChanged()) {
            viewModel.updateUnitsFormatter();
            jackpotAndCasinoAndStatsAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        registerUserActivityReceiver(false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_home;
    }

    @NonNull
    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.fragment_home_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        placeHolder = view.findViewById(R.id.fragment_home_place_holder);

        jackpotAndCasinoList = view.findViewById(R.id.fragment_home_jackpot_and_casino_and_stats_list);
        jackpotAndCasinoList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fragment is passed twice, once as the jackpot click listener and once as the
        // top-casino click listener.
        jackpotAndCasinoAndStatsAdapter = new JackpotAndCasinoAndStatsAdapter(viewModel.getUnitsFormatter(),
                this, this);
        jackpotAndCasinoList.setAdapter(jackpotAndCasinoAndStatsAdapter);
    }

    @Override
    public void onJackpotClick(@NonNull JackpotStatsModel model) {

        // getContext() returns null once the fragment is detached, and the click is then ignored.
        Context context = getContext();
        if (context != null) {

            // The details screen gets the jackpot, currency and software ids taken from the nested
            // jackpot model.
            Bundle params = new Bundle();
            params.putString(Const.Argument.ARG_JACKPOT_ID, model.jackpot.id);
            params.putString(Const.Argument.ARG_CURRENCY_ID, model.jackpot.currencyId);
            params.putString(Const.Argument.ARG_SOFTWARE_ID, model.jackpot.softwareId);

            Intent intent = IntentHandler.createDetailsIntent(context, params, false);

            startActivity(intent);
        }
    }

    @Override
    public void onFavoriteClick(@NonNull JackpotStatsModel model) {

        // Sends the jackpot id with its current isFavorite flag. Nothing in the adapter changes
        // here, so a row only reflects the result once the observed lists emit again.
        viewModel.updateFavorite(new FavoriteDTO(model.jackpot.id), model.jackpot.isFavorite);
    }

    @Override
    public void onCasinoClick(@NonNull CasinoAndBonusModel model) {

        String casinoProfileUrl = viewModel.getCasinoProfileUrl(model);
        Context context = getContext();

        // A null or empty profile URL makes the tap do nothing.
        if (context != null && !TextUtils.isEmpty(casinoProfileUrl)) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(casinoProfileUrl));

            // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI;
            // without the check, startActivity would throw ActivityNotFoundException. The brand
            // click is tracked only after a successful start.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivity(intent);

                viewModel.trackExternalBrandClickEvent(ScreenName.HOME, model.casino.name);
            }
        }
    }

    @Override
    public void onLabelClick(@NonNull View view, @NonNull CasinoAndBonusModel model) {
        // In a country that is not allowed, tapping the label shows no tooltip.
        if (viewModel.isCountryAllowed()) {
            TooltipView.show(view, model.bonus.tooltipText);
        }
    }

    @Override
    public void onRefresh() {

        // When offline, the spinner the swipe gesture started is stopped at once and no request is
        // made.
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

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        viewModel.getUpdateStatus().observe(this, status -> {

            // Any status other than null or LOADING, success or failure, ends the spinner.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });

        viewModel.setSelectedLocationCountryCode();
        // Amounts are converted with the stored rates, so the lists are read once the currencies
        // have reached the shared formatter; an empty currency table is fetched first.
        final LiveData<List<CurrencyModel>> currencies = viewModel.getCurrencies();
        currencies.observe(this, new Observer<List<CurrencyModel>>() {
            @Override
            public void onChanged(@Nullable List<CurrencyModel> list) {
                // While the table is null or empty an update is requested and the observer stays
                // attached, so the fetched table comes back through this same callback.
                if (list == null || list.isEmpty()) {
                    viewModel.updateCurrencies();
                } else {
                    // Detaching first means later currency emissions cannot run
                    // loadJackpotsAndCasinos again and stack extra list observers.
                    currencies.removeObserver(this);
                    loadJackpotsAndCasinos();
                }
            }
        });
    }

    private void loadJackpotsAndCasinos() {
        // Every call adds new observers, so earlier ones must be removed first, as
        // reloadJackpotsAndCasinos does. Null emissions are skipped.
        viewModel.getJackpotStats().observe(this, list -> {

            if (list != null) {

                updateJackpots(list);
            }
        });

        viewModel.getCasinoAndBonuses().observe(this, list -> {

            if (list != null) {

                updateCasinos(list);
            }
        });
    }

    private void registerUserActivityReceiver(boolean isRegister) {

        Context context = getContext();
        // While detached, neither the register nor the unregister happens.
        if (context != null) {

            if (isRegister) {
                context.registerReceiver(userActivityReceiver, new IntentFilter(Const.Action.USER_ACTIVITY_CHANGED));
            } else {
                context.unregisterReceiver(userActivityReceiver);
            }
        }
    }

    private void updateJackpots(@NonNull List<JackpotStatsModel> jackpots) {
        jackpotAndCasinoAndStatsAdapter.setJackpots(jackpots);
        showPlaceHolder();
    }

    private void updateCasinos(@NonNull List<CasinoAndBonusModel> casinos) {
        jackpotAndCasinoAndStatsAdapter.setCasinos(casinos);
        showPlaceHolder();
    }

    private void showPlaceHolder() {
        // An empty adapter also starts onRefresh. For example, if jackpots arrive empty before
        // casinos arrive, a refresh begins, and the list appears once a later emission leaves the
        // adapter non-empty.
        boolean isNeedShowPlaceHolder = jackpotAndCasinoAndStatsAdapter.isEmpty();

        placeHolder.setVisibility(isNeedShowPlaceHolder ? View.VISIBLE : View.GONE);
        jackpotAndCasinoList.setVisibility(isNeedShowPlaceHolder ? View.GONE : View.VISIBLE);

        if (isNeedShowPlaceHolder) {
            onRefresh();
        }
    }

    private void reloadJackpotsAndCasinos() {
        // removeObservers(this) drops every observer this fragment holds on each LiveData. The
        // fresh observers added next receive the current values again, because LiveData delivers
        // its latest value to a new active observer.
        viewModel.getJackpotStats().removeObservers(this);
        viewModel.getCasinoAndBonuses().removeObservers(this);

        loadJackpotsAndCasinos();
    }
}
