/*
 * Shows the winnings of one jackpot in a vertical list with dividers. onCreate reads the jackpot
 * and currency ids from the arguments first and only then creates the view model and observes the
 * winnings for that jackpot, so the order of these two calls matters. initView picks the currency,
 * falling back to the user's current one, and builds the adapter only if a currency is found. Each
 * winnings update reaches the adapter only when the adapter exists.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.WinningModel;
import com.elrodex.presentation.adapter.WinningAdapter;
import com.elrodex.util.Const;
import com.elrodex.view.model.WinningsViewModel;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

/**
 * This fragment shows the winnings of a concrete jackpot.
 */
public class WinningFragment extends BaseFragment {

    /**
     * Stays null when initView cannot resolve a currency; updateUI checks for that.
     */
    @Nullable
    private WinningAdapter adapter;
    @NonNull
    private WinningsViewModel viewModel;
    /**
     * Read from the arguments. When it is empty, initViewModel returns before creating the view
     * model or observing anything.
     */
    @Nullable
    private String jackpotId;
    @Nullable
    private String currencyId;

    /**
     * Stores both ids as arguments so initArguments can read them back in onCreate.
     */
    public static WinningFragment newInstance(@NonNull String jackpotId, @NonNull String currencyId) {
        final Bundle arguments = new Bundle();
        arguments.putString(Const.Argument.ARG_JACKPOT_ID, jackpotId);
        arguments.putString(Const.Argument.ARG_CURRENCY_ID, currencyId);
        WinningFragment fragment = new WinningFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViewModel, which depends on jackpotId being set.
        initArguments();
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.WINNINGS);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_winning;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_winning_title);
    }

    @Override
    protected void initView(@NonNull View root, Bundle savedInstanceState) {
        final RecyclerView winningsList = root.findViewById(R.id.fragment_winning_winnings);
        winningsList.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        winningsList.addItemDecoration(new DividerItemDecoration(winningsList.getContext(), DividerItemDecoration.VERTICAL));
        // if currencyId wasn't passed in the arguments
        // then we use the user's current currencyId
        if (TextUtils.isEmpty(currencyId)) {
            currencyId = viewModel.getUnitsFormatter().getCurrentCurrencyId();
        }
        // if currencyId is still empty then we can't show any data
        if (TextUtils.isEmpty(currencyId)) {
            return;
        }
        // Dates use the medium style with Locale.US whatever the device locale is. Amounts are
        // formatted for currencyId by the view model's units formatter.
        adapter = new WinningAdapter(currencyId, viewModel.getUnitsFormatter(),
                DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US));
        winningsList.setAdapter(adapter);
    }

    private void initViewModel() {
        // Jackpot id is mandatory, without it nothing can be loaded
        if (TextUtils.isEmpty(jackpotId)) {
            return;
        }
        viewModel = ViewModelProviders.of(this).get(WinningsViewModel.class);
        viewModel.getWinnings(jackpotId).observe(this, new Observer<List<WinningModel>>() {
            @Override
            public void onChanged(@Nullable List<WinningModel> winnings) {
                updateUI(winnings);
            }
        });
    }

    private void initArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Keys absent from the bundle leave the fields null, which the TextUtils.isEmpty
            // checks treat as empty.
            jackpotId = arguments.getString(Const.Argument.ARG_JACKPOT_ID);
            currencyId = arguments.getString(Const.Argument.ARG_CURRENCY_ID);
        }
    }

    private void updateUI(@Nullable List<WinningModel> winnings) {
        // Without a currency initView made no adapter, so there is nothing to show. Otherwise the
        // list goes to the adapter as delivered, including null.
        if (adapter != null) {
            adapter.updateItems(winnings);
        }
    }
}
