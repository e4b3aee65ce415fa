/*
 * Lists jackpots with search and sort actions in the toolbar, fed by a JackpotsViewModel obtained
 * in onCreate. The jackpots LiveData drives updateUI. For a null or empty list it shows the
 * placeholder and starts a refresh; otherwise it gives the list to the adapter and re-applies any
 * search text. Text from the SearchView is kept in searchQuery and applied through the adapter's
 * Filter. The sort order is picked in a bottom sheet built on each tap of the sort item and passed
 * to the view model. onRefresh starts the swipe spinner and the update-status observer stops it.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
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
import com.elrodex.presentation.adapter.JackpotAndPopularAdapter;
import com.elrodex.presentation.listener.JackpotClickListener;
import com.elrodex.presentation.listener.RefreshListener;
import com.elrodex.util.Const;
import com.elrodex.view.model.JackpotsViewModel;

import java.util.List;

public class JackpotsFragment extends BaseFragment implements JackpotClickListener<JackpotModel>,
        RefreshListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * Set in onCreate; initView reads its formatter, so it must exist before the view is built.
     */
    private JackpotsViewModel viewModel;

    /**
     * Latest text from the SearchView, null until the first query event. updateUI reads it so that
     * data arriving after typing still gets filtered.
     */
    private String searchQuery;
    /**
     * Replaced by a new dialog on every tap of the sort item; the sort listener dismisses only the
     * one most recently shown.
     */
    private BottomSheetDialog bottomSheetDialog;
    private JackpotAndPopularAdapter jackpotAndPopularAdapter;

    private TextView placeHolder;
    private RecyclerView jackpotAndPopularList;
    private SwipeRefreshLayout refreshLayout;

    @NonNull
    private View.OnClickListener sortItemClickListener = view -> {

        // Maps the tapped sheet row to a SortingType; any other view id falls back to NONE. The
        // sheet is dismissed before the sort is applied.
        int sortType;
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

        if (bottomSheetDialog != null) {

            bottomSheetDialog.dismiss();
        }

        viewModel.applySorting(sortType);
    };

    public static JackpotsFragment newInstance() {
        Bundle args = new Bundle();

        JackpotsFragment fragment = new JackpotsFragment();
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

            viewModel.trackScreenViewEvent(getActivity(), ScreenName.JACKPOTS);
        }

        // The adapter holds the formatter passed in initView, so after a currency change the
        // formatter is updated and the rows are redrawn.
        if (viewModel.isCurrencyChanged()) {
            viewModel.updateUnitsFormatter();
            jackpotAndPopularAdapter.notifyDataChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is never called and the search and
        // sort items do not appear.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        initMenu(menu);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_jackpots;
    }

    @NonNull
    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(@NonNull View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.fragment_jackpots_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        placeHolder = view.findViewById(R.id.fragment_jackpots_place_holder);

        jackpotAndPopularList = view.findViewById(R.id.fragment_jackpots_jackpot_and_popular_list);
        jackpotAndPopularList.setLayoutManager(new LinearLayoutManager(getContext()));

        jackpotAndPopularAdapter = new JackpotAndPopularAdapter(viewModel.getUnitsFormatter(), this);
        jackpotAndPopularList.setAdapter(jackpotAndPopularAdapter);
    }

    @Override
    public void onJackpotClick(@NonNull JackpotModel model) {

        // getContext() returns null once the fragment is detached, and the tap is then ignored.
        Context context = getContext();
        if (context != null) {

            Bundle params = new Bundle();
            params.putString(Const.Argument.ARG_JACKPOT_ID, model.id);
            params.putString(Const.Argument.ARG_CURRENCY_ID, model.currencyId);
            params.putString(Const.Argument.ARG_SOFTWARE_ID, model.softwareId);

            Intent intent = IntentHandler.createDetailsIntent(context, params, false);

            startActivity(intent);
        }
    }

    @Override
    public void onFavoriteClick(@NonNull JackpotModel model) {

        // Sends the jackpot id with its current isFavorite flag; the adapter is not touched here.
        viewModel.updateFavorite(new FavoriteDTO(model.id), model.isFavorite);
    }

    @Override
    public void onRefresh() {

        // When offline, the spinner started by the swipe gesture is stopped and no request is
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

    @Override
    public boolean onQueryTextSubmit(String searchQuery) {

        // Stored before filtering so updateUI can re-apply it. Returning true marks the query as
        // handled, which stops SearchView from launching its default search intent.
        this.searchQuery = searchQuery;
        searchJackpots(searchQuery);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String searchQuery) {

        // Called on every keystroke, including when the text is cleared, so the filter follows the
        // field as it changes.
        this.searchQuery = searchQuery;
        searchJackpots(searchQuery);

        return true;
    }

    private void initMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.menu_action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.fragment_home_search_hint));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // The fragment receives query events through the OnQueryTextListener methods above.
        searchView.setOnQueryTextListener(this);

        MenuItem menuItemSort = menu.findItem(R.id.menu_action_sort);
        menuItemSort.setOnMenuItemClickListener(item -> {

            // Inflated with a null parent because the dialog, not a view group, hosts the sheet.
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);

            sheetView.findViewById(R.id.bottom_sheet_sort_by_current_jackpot_text_view)
                    .setOnClickListener(sortItemClickListener);

            sheetView.findViewById(R.id.bottom_sheet_sort_by_biggest_win_text_view)
                    .setOnClickListener(sortItemClickListener);

            sheetView.findViewById(R.id.bottom_sheet_sort_by_winning_frequency_text_view)
                    .setOnClickListener(sortItemClickListener);

            bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.show();

            return true;
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(JackpotsViewModel.class);
        viewModel.getUpdateStatus().observe(this, status -> {

            // Any status other than null or LOADING ends the spinner, whether the update succeeded
            // or failed.
            if (status != null && status != ResponseStatus.LOADING) {
                onRefreshEnded();
            }
        });

        viewModel.getJackpots().observe(this, this::updateUI);
    }

    private void updateUI(@Nullable List<JackpotModel> jackpotModels) {
        // A null or empty list shows the placeholder and calls onRefresh. When offline, that only
        // stops the spinner, so the placeholder stays until new data arrives.
        boolean isNeedShowPlaceHolder = jackpotModels == null || jackpotModels.isEmpty();

        placeHolder.setVisibility(isNeedShowPlaceHolder ? View.VISIBLE : View.GONE);
        jackpotAndPopularList.setVisibility(isNeedShowPlaceHolder ? View.GONE : View.VISIBLE);

        if (isNeedShowPlaceHolder) {
            onRefresh();
        } else {

            // The second argument is true only when there is no search text, for example when
            // searchQuery is null or "". If text such as "gold" was typed before the list
            // reloaded, the filter is run again so the new rows still match it.
            jackpotAndPopularAdapter.setList(jackpotModels, TextUtils.isEmpty(searchQuery));

            if (!TextUtils.isEmpty(searchQuery)) {
                searchJackpots(searchQuery);
            }
        }
    }

    private void searchJackpots(@NonNull String searchQuery) {
        // android.widget.Filter does the filtering off the main thread and publishes the results
        // on it, so the list updates after this call returns.
        jackpotAndPopularAdapter.getFilter().filter(searchQuery);
    }
}
