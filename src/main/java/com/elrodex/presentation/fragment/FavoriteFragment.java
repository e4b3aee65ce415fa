/*
 * Shows the user's favorite jackpots in a list, with swipe-to-refresh, a search filter and a sort
 * sheet. onCreate builds the FavoriteViewModel and its observers before initView runs, because
 * initView reads the view model's units formatter to build the JackpotAdapter. The favorites
 * LiveData feeds updateUI, which switches between the list and the placeholder, hands the list to
 * the adapter and reapplies the stored search text. A refresh shows the spinner and asks the view
 * model to update, and the update-status observer hides the spinner again. A choice in the sort
 * sheet is passed to applySorting.
 */
package com.elrodex.presentation.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.def.SortingType;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.notification.IntentHandler;
import com.elrodex.presentation.adapter.JackpotAdapter;
import com.elrodex.presentation.listener.JackpotClickListener;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.util.Const;
import com.elrodex.view.model.FavoriteViewModel;

import java.util.List;

/**
 * Fragment to show favorite jackpots list
 */

public class FavoriteFragment extends BaseFragment implements JackpotClickListener<JackpotModel>,
        RefreshListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {
    /**
     * Shared by the three rows of the sort sheet. It maps the clicked view's id to a SortingType,
     * and any other id falls back to NONE. It closes the sheet before passing the choice to the
     * view model.
     */
    private View.OnClickListener sortItemClickListener = view -> {
        final int sortType;

        // Sort types: 0 - current jackpot, 1 - biggest win, 2 - winning frequency, -1 - no sorting
        switch (view.getId()) {
            case R.id.bottom_sheet_sort_by_biggest_win_text_view:
                sortType = SortingType.BIGGEST_WIN;
                break;
            case R.id.bottom_sheet_sort_by_winning_frequency_text_view:
                sortType = SortingType.WINNING_FREQUENCY;
                break;
            case R.id.bottom_sheet_sort_by_current_jackpot_text_view:
                sortType = SortingType.CURRENT_JACKPOT;
                break;
            default:
                sortType = SortingType.NONE;
                break;
        }

        // The dialog field is assigned only when the sort menu item builds the sheet, so it can
        // still be null here.
        if (this.bottomSheetDialog != null) {
            this.bottomSheetDialog.dismiss();
        }

        this.viewModel.applySorting(sortType);
    };

    private FavoriteViewModel viewModel;
    private RecyclerView favoriteJackpotsList;
    private JackpotAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView placeHolder;

    /**
     * Bottom sheet that shows up in case if user clicks on the sort button
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Last text typed or submitted in the search view. It is null until the user types. updateUI
     * reads it to filter each new list again.
     */
    private String searchQuery;

    /**
     * Creates the fragment with an empty arguments bundle; it needs no parameters.
     */
    public static FavoriteFragment newInstance() {
        Bundle args = new Bundle();

        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model must exist before initView, which passes its units formatter to the
        // adapter.
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.FAVORITE);
        }

        // After a currency change, the formatter is updated and every row is rebound so amounts
        // are shown with the new formatting.
        if (viewModel.isCurrencyChanged()) {
            viewModel.updateUnitsFormatter();
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without this flag onCreateOptionsMenu is not called, and the search and sort items never
        // appear.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_favorite_screen_title);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        placeHolder = view.findViewById(R.id.fragment_favorite_place_holder);

        refreshLayout = view.findViewById(R.id.fragment_favorite_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        favoriteJackpotsList = view.findViewById(R.id.fragment_favorite_jackpots_list);
        favoriteJackpotsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passing this as the listener routes row taps to onJackpotClick and star taps to
        // onFavoriteClick.
        adapter = new JackpotAdapter(R.layout.item_jackpot_adapter_horizontal, viewModel.getUnitsFormatter(), this);
        favoriteJackpotsList.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        initMenu(menu);
    }

    @Override
    public void onJackpotClick(@NonNull JackpotModel jackpot) {
        // getContext() is null once the fragment is detached, and the tap is then ignored.
        if (getContext() != null) {
            final Bundle arguments = new Bundle();
            // These keys must match the ones the details screen reads.
            arguments.putString(Const.Argument.ARG_JACKPOT_ID, jackpot.id);
            arguments.putString(Const.Argument.ARG_CURRENCY_ID, jackpot.currencyId);
            arguments.putString(Const.Argument.ARG_SOFTWARE_ID, jackpot.softwareId);

            startActivity(IntentHandler.createDetailsIntent(getContext(), arguments, false));
        }
    }

    @Override
    public void onFavoriteClick(@NonNull JackpotModel jackpot) {
        // Sends the jackpot id in a FavoriteDTO along with the model's current isFavorite flag.
        // The view model decides what to store.
        viewModel.updateFavorite(new FavoriteDTO(jackpot.id), jackpot.isFavorite);
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner that the swipe gesture started is stopped at once. When
        // online, it stays until the update-status observer ends it.
        if (viewModel.isOnline()) {
            onRefreshStarted();
            updateJackpots();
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
        // Submit and text change are handled the same way. The query is stored, the adapter is
        // filtered, and true marks the event as handled.
        searchQuery = query;

        searchJackpots(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;

        searchJackpots(newText);
        return true;
    }

    /**
     * Sets up the search view to send its text to this fragment. It also makes the sort item build
     * a fresh bottom sheet on every tap.
     */
    private void initMenu(Menu menu) {
        final MenuItem searchItem = menu.findItem(R.id.menu_action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.fragment_home_search_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        searchView.setOnQueryTextListener(this);

        final MenuItem sortItem = menu.findItem(R.id.menu_action_sort);
        sortItem.setOnMenuItemClickListener(item -> {
            // No parent is given because the dialog attaches the view itself in setContentView.
            @SuppressLint("InflateParams") final View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet, null);

            bottomSheet.findViewById(R.id.bottom_sheet_sort_by_current_jackpot_text_view)
                    .setOnClickListener(sortItemClickListener);
            bottomSheet.findViewById(R.id.bottom_sheet_sort_by_biggest_win_text_view)
                    .setOnClickListener(sortItemClickListener);
            bottomSheet.findViewById(R.id.bottom_sheet_sort_by_winning_frequency_text_view)
                    .setOnClickListener(sortItemClickListener);

            // Each tap creates a new dialog. The field keeps the latest one so the sort listener
            // can dismiss it.
            bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setContentView(bottomSheet);
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.show();

            return true;
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);

        // Any non-null status other than LOADING ends the refresh spinner. A null or LOADING
        // status leaves it as it is.
        viewModel.getUpdateStatus().observe(this, status -> {
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });

        // Each new favorites list goes to updateUI.
        viewModel.getFavorites().observe(this, this::updateUI);
    }

    private void updateJackpots() {
        viewModel.updateJackpots();
    }

    private void updateUI(@Nullable List<JackpotModel> favorites) {
        // A null list and an empty list both count as empty and show the placeholder.
        final boolean shouldShowPlaceHolder = favorites == null || favorites.isEmpty();

        favoriteJackpotsList.setVisibility(shouldShowPlaceHolder ? View.GONE : View.VISIBLE);

        placeHolder.setVisibility(shouldShowPlaceHolder ? View.VISIBLE : View.GONE);

        // The second argument is true only when no search text is stored.
        adapter.setList(favorites, TextUtils.isEmpty(searchQuery));

        // A fresh list arrives unfiltered, so the stored query is applied again. For example, with
        // "mega" typed, a reload of 5 favorites is filtered down to the matching rows.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchJackpots(searchQuery);
        }
    }

    private void searchJackpots(@NonNull String searchQuery) {
        // Android's Filter runs asynchronously, so the adapter's contents change after this call
        // returns.
        adapter.getFilter().filter(searchQuery);
    }
}
