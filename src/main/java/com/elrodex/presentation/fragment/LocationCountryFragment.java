/*
 * Lets the user pick a location country from a searchable list, fed by a LocationCountryViewModel
 * obtained in onCreate. The countries LiveData drives updateUI. A list with fewer than two entries
 * triggers a refresh instead of being shown. Tapping a row stores that country's code through the
 * view model and leaves the screen by a back press. The search field opens as soon as the menu is
 * built and filters the adapter on every change, and the update-status observer stops the swipe
 * spinner.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.LocationCountryModel;
import com.elrodex.presentation.adapter.LocationCountryAdapter;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.view.model.LocationCountryViewModel;

import java.util.List;

public class LocationCountryFragment extends BaseFragment implements SearchView.OnQueryTextListener,
        RefreshListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initView; updateUI and the search callbacks use it, so data and queries must not
     * reach them before the view exists.
     */
    private LocationCountryAdapter adapter;
    private LocationCountryViewModel viewModel;

    private SwipeRefreshLayout refreshLayout;

    public static LocationCountryFragment newInstance() {
        Bundle args = new Bundle();

        LocationCountryFragment fragment = new LocationCountryFragment();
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

            viewModel.trackScreenViewEvent(getActivity(), ScreenName.COUNTRY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to run and add the search field.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_location_country;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.activity_location_country_title);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.fragment_location_country_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView list = view.findViewById(R.id.fragment_location_country_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));

        // The selected code is stored first, then the back press returns to the previous screen.
        // If the fragment is detached, the code is still stored but nothing navigates.
        adapter = new LocationCountryAdapter(model -> {
            viewModel.setSelectedLocationCountryCode(model.code);

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        list.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_location_country_menu, menu);
        initSearchView(menu);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped and the countries are not requested.
        if (viewModel.isOnline()) {

            onRefreshStarted();
            viewModel.updateLocationCountries();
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
        // Returning true marks the query as handled, so SearchView does not start its default
        // search intent.
        searchLocationCountry(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchLocationCountry(newText);
        return true;
    }

    private void initSearchView(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.activity_location_country_search_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setOnQueryTextListener(this);
        // Expands the search field as soon as the menu is created, so typing can begin without
        // tapping the search icon.
        searchView.onActionViewExpanded();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(LocationCountryViewModel.class);
        viewModel.getUpdateStatus().observe(this, status -> {

            // Any status other than null or LOADING ends the spinner.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });

        viewModel.getLocationCountries().observe(this, this::updateUI);
    }

    private void updateUI(@Nullable List<LocationCountryModel> locationCountries) {
        // A null, empty or single-entry list is not shown and triggers a refresh instead. For
        // example, a list of 1 country calls onRefresh, while 2 countries go to the adapter.
        if (locationCountries == null || locationCountries.size() <= 1) {
            onRefresh();
        } else {
            adapter.submitList(locationCountries);
        }
    }

    private void searchLocationCountry(@NonNull String query) {
        // Filtering runs through the adapter's Filter, which delivers its results on the main
        // thread after this call returns.
        adapter.getFilter().filter(query);
    }
}
