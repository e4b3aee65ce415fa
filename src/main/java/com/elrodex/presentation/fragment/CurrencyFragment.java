/*
 * Lists currencies from CurrencyViewModel with a search box, pull-to-refresh and a tap-to-select
 * action. Choosing a currency stores its id and code in the view model and goes back, while text
 * typed in the search view filters the adapter. A null or empty currency list requests a refresh
 * when online, and the view model's status stream stops the spinner.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.presentation.adapter.CurrencyAdapter;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.view.model.CurrencyViewModel;

import java.util.List;

public class CurrencyFragment extends BaseFragment implements SearchView.OnQueryTextListener, RefreshListener, SwipeRefreshLayout.OnRefreshListener {

    private CurrencyAdapter adapter;
    private CurrencyViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;

    public static CurrencyFragment newInstance() {
        Bundle args = new Bundle();
        CurrencyFragment fragment = new CurrencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_currency;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_currency_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.CURRENCY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the search
        // view does not appear.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(R.id.fragment_currency_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView list = rootView.findViewById(R.id.fragment_currency_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), LinearLayoutManager.VERTICAL));
        // Selecting a row writes both id and code before leaving, then triggers the activity's
        // back handling to close this screen. A detached fragment only stores the selection.
        adapter = new CurrencyAdapter(currency -> {
            viewModel.setSelectedCurrencyId(currency.id);
            viewModel.setSelectedCurrencyCode(currency.code);
            if (getActivity() != null) getActivity().onBackPressed();
        }, app.getUnitsFormatter());
        list.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_currency_menu, menu);
        initSearchView(menu);
    }

    @Override
    public void onRefresh() {
        // Offline, no update is requested and the indicator is simply cleared.
        if (viewModel.isOnline()) {
            onRefreshStarted();
            viewModel.updateCurrencies();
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
    public boolean onQueryTextSubmit(String query) {
        searchCurrency(query);
        // Returning true tells SearchView the query was handled, so it does not start its default
        // search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke, so the list narrows as the user types, and clearing
        // the text passes an empty query.
        searchCurrency(newText);
        return true;
    }

    private void initSearchView(Menu menu) {
        SearchView search = (SearchView) menu.findItem(R.id.menu_action_search).getActionView();
        search.setQueryHint(getString(R.string.activity_currency_search_hint));
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setOnQueryTextListener(this);
        // Expands the search view at once, so the field is already open when the menu is built
        // instead of showing only an icon.
        search.onActionViewExpanded();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CurrencyViewModel.class);
        viewModel.getUpdateStatus().observe(this, (@Nullable Integer status) -> {
            // Any non-null status other than LOADING ends the refresh indicator. LOADING or null
            // leaves it running.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });
        viewModel.getCurrencies().observe(this, this::updateUI);
    }

    private void updateUI(@Nullable List<CurrencyModel> currencies) {
        // The empty list is not submitted; a refresh is requested instead, so the adapter keeps
        // showing what it had.
        if (currencies == null || currencies.isEmpty()) {
            onRefresh();
        } else {
            adapter.submitList(currencies);
        }
    }

    private void searchCurrency(@NonNull String query) {
        // Android's Filter does its filtering on a worker thread and publishes the results later,
        // so the list updates after this call returns.
        adapter.getFilter().filter(query);
    }

}
