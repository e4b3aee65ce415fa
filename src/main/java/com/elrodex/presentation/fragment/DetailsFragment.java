/*
 * Shows one jackpot's details screen: logo and amounts, an amount chart with a period filter,
 * where-to-play casinos, win statistics, theme and type info, screenshots, games and an optional
 * video. The fragment arguments give the jackpot, currency and software ids, and onCreate reads
 * them and subscribes to the view model's LiveData before any view exists. Each observer feeds one
 * update method that writes into the views bound in initView. Emissions only arrive once the
 * lifecycle is started, which is after the views are built. The buttons and menu open other
 * activities or toggle the favorite through the view model.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.DetailsModel;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.ScreenshotModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.presentation.activity.WhereToPlayActivity;
import com.elrodex.presentation.activity.WinningsActivity;
import com.elrodex.presentation.adapter.ScreenShotAdapter;
import com.elrodex.presentation.dialog.ScreenshotDialog;
import com.elrodex.presentation.listener.ScreenShotClickListener;
import com.elrodex.presentation.listener.TopCasinoClickListener;
import com.elrodex.presentation.widget.ChartManager;
import com.elrodex.presentation.widget.ExpandableWhereToPlayView;
import com.elrodex.presentation.widget.PeriodFormatter;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.view.model.DetailsViewModel;

import java.util.List;

/**
 * The software id matters for where-to-play, and the currency id is passed to the chart and the
 * winnings screen; both may be filled in later from the loaded jackpot.
 */
public class DetailsFragment extends BaseFragment {
    private static final String ARG_CURRENCY_ID = "ARG_CURRENCY_ID";
    private static final String ARG_SOFTWARE_ID = "ARG_SOFTWARE_ID";
    private static final String ARG_JACKPOT_ID = "jackpotId";

    private MenuItem favoriteMenuItem;
    private ImageView logo;
    private TextView modifiedDate;
    private TextView currentAmountTop;
    private TextView changeFromYesterdayTop;
    private ImageView heatMeter;
    private ViewGroup chartPlaceHolder;
    private ViewGroup chartContainer;
    private ViewGroup chartBorder;
    private ChartManager chartManager;
    private ProgressBar chartProgressBar;
    private TextView currentAmount;
    private TextView changeFromYesterday;
    private ViewGroup whereToPlayButtonContainer;
    private TextView whereToPlayButton;
    private ExpandableWhereToPlayView expandableWhereToPlayView;

    private TextView averageWin;
    private TextView biggestWin;
    private TextView smallestWin;
    private TextView winningFrequency;
    private TextView timeSinceLastWin;
    private TextView bestTimeToPlay;
    private ViewGroup winningsButtonContainer;
    private TextView winningsButton;

    private ViewGroup themeNameContainer;
    private TextView themeName;
    private ViewGroup typeNameContainer;
    private TextView typeName;
    private ViewGroup gamesContainer;
    private TextView games;
    private ViewGroup overviewContainer;
    private TextView overview;
    private RecyclerView screenShots;
    private ScreenShotAdapter screenshotAdapter;

    private ViewGroup playerContainer;
    private YouTubeFragment youTubeFragment;

    private DetailsViewModel viewModel;

    @Nullable
    private String jackpotId;
    @Nullable
    private String currencyId;
    @Nullable
    private String softwareId;

    /**
     * All three ids are stored under the same keys that initArguments reads back and that
     * showWinnings and showWhereToPlay reuse as intent extras.
     */
    public static DetailsFragment newInstance(@NonNull final String jackpotId,
                                              @NonNull final String currencyId,
                                              @NonNull final String softwareId) {
        final Bundle args = new Bundle();
        args.putString(ARG_JACKPOT_ID, jackpotId);
        args.putString(ARG_CURRENCY_ID, currencyId);
        args.putString(ARG_SOFTWARE_ID, softwareId);

        final DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_details;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Without this call the host never asks the fragment for its menu, so the favorite item
        // would not appear.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initYouTubePlayer();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(@NonNull final View view, final Bundle savedInstanceState) {
        logo = view.findViewById(R.id.fragment_details_logo);
        modifiedDate = view.findViewById(R.id.fragment_details_modified_date);
        currentAmountTop = view.findViewById(R.id.fragment_details_current_amount_top);
        changeFromYesterdayTop = view.findViewById(R.id.fragment_details_change_from_yesterday_top);
        heatMeter = view.findViewById(R.id.fragment_details_heat_meter);
        chartPlaceHolder = view.findViewById(R.id.fragment_details_chart_place_holder);
        chartContainer = view.findViewById(R.id.fragment_details_chart_container);
        chartBorder = view.findViewById(R.id.fragment_details_chart_border);
        final LineChart chart = view.findViewById(R.id.fragment_details_chart);
        chartProgressBar = view.findViewById(R.id.fragment_details_chart_progress_bar);
        // The chart view itself is kept only inside ChartManager; all later chart drawing and
        // clearing goes through chartManager.
        chartManager = new ChartManager(viewModel.getUnitsFormatter(), chart, new PeriodFormatter());
        final RadioGroup chartFilter = view.findViewById(R.id.fragment_details_chart_filter);
        chartFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group,
                                         final int checkedId) {
                applyChartFilter(checkedId);
            }
        });
        ((RadioButton) chartFilter.findViewById(viewModel.getChartFilterCheckedId())).setChecked(true);


        currentAmount = view.findViewById(R.id.fragment_details_current_amount);
        changeFromYesterday = view.findViewById(R.id.fragment_details_change_from_yesterday);
        whereToPlayButtonContainer = view.findViewById(R.id.fragment_details_where_to_play_container);
        whereToPlayButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showWhereToPlay();
            }
        });
        whereToPlayButton = view.findViewById(R.id.fragment_details_where_to_play);
        expandableWhereToPlayView = view.findViewById(R.id.fragment_details_where_to_play_view);
        expandableWhereToPlayView.setUnitsFormatter(viewModel.getUnitsFormatter());
        expandableWhereToPlayView.setOnShowMoreClickListener(v -> showWhereToPlay());
        expandableWhereToPlayView.setOnCasinoClickListener(new TopCasinoClickListener() {
            @Override
            public void onCasinoClick(@NonNull final CasinoAndBonusModel casinoAndBonusModel) {
                // An empty or null URL, or a detached fragment, ends the click with nothing opened
                // or tracked.
                final String casinoProfileUrl = viewModel.getCasinoProfileUrl(casinoAndBonusModel);

                if (getContext() == null || TextUtils.isEmpty(casinoProfileUrl)) {
                    return;
                }

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(casinoProfileUrl));

                // Starting the intent only when some app resolves it avoids an exception on
                // devices with no browser; the brand click is tracked only after an activity was
                // actually started.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                    viewModel.trackExternalBrandClickEvent(ScreenName.DETAILS, casinoAndBonusModel.casino.name);
                }
            }

            @Override
            public void onLabelClick(@NonNull final View itemView,
                                     @NonNull final CasinoAndBonusModel casinoAndBonusModel) {
                // The bonus tooltip appears only when the view model reports the country as
                // allowed; otherwise the label click does nothing.
                if (viewModel.isCountryAllowed()) {
                    TooltipView.show(itemView, casinoAndBonusModel.bonus.tooltipText);
                }
            }
        });

        averageWin = view.findViewById(R.id.fragment_details_average_win);
        biggestWin = view.findViewById(R.id.fragment_details_biggest_win);
        smallestWin = view.findViewById(R.id.fragment_details_smallest_win);
        winningFrequency = view.findViewById(R.id.fragment_details_winning_frequency);
        timeSinceLastWin = view.findViewById(R.id.fragment_details_time_since_last_win);
        bestTimeToPlay = view.findViewById(R.id.fragment_details_best_time_to_play);
        winningsButtonContainer = view.findViewById(R.id.fragment_details_winnings_container);
        winningsButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showWinnings();
            }
        });
        winningsButton = view.findViewById(R.id.fragment_details_winnings);


        themeNameContainer = view.findViewById(R.id.fragment_jackpot_details_theme_container);
        themeName = view.findViewById(R.id.fragment_details_theme_name);
        typeNameContainer = view.findViewById(R.id.fragment_jackpot_details_type_container);
        typeName = view.findViewById(R.id.fragment_details_type_name);
        gamesContainer = view.findViewById(R.id.fragment_details_games_container);
        games = view.findViewById(R.id.fragment_details_games);
        overviewContainer = view.findViewById(R.id.fragment_details_overview_container);
        overview = view.findViewById(R.id.fragment_details_overview);
        screenShots = view.findViewById(R.id.fragment_details_screenshots);
        // Horizontal list; each screenshot tap opens a dialog as a child fragment, so it is tied
        // to this fragment's lifecycle.
        screenShots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        screenshotAdapter = new ScreenShotAdapter(new ScreenShotClickListener() {
            @Override
            public void onClick(@NonNull final String screenshotUrl) {
                ScreenshotDialog.newInstance(screenshotUrl)
                        .show(getChildFragmentManager(), ScreenshotDialog.class.getSimpleName());
            }
        });
        screenShots.setAdapter(screenshotAdapter);

        playerContainer = view.findViewById(R.id.fragment_details_player_container);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before initViewModel, because it keys every request on jackpotId
        // and decides on softwareId.
        initArguments();
        initViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are tracked on each resume, not once per creation, and only while attached
        // to an activity.
        if (getActivity() != null) {
            viewModel.trackScreenViewEvent(getActivity(), ScreenName.DETAILS);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu,
                                    final MenuInflater inflater) {
        inflater.inflate(R.menu.activity_details_menu, menu);
        // Kept so updateJackpotUI can refresh the icon, but it may still be null when the jackpot
        // arrives before the menu is built.
        favoriteMenuItem = menu.findItem(R.id.menu_action_update_favorite);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_action_update_favorite).setIcon(viewModel.getFavoriteMenuIcon());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, including ones this method does not handle itself.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_action_update_favorite) {
            // The icon is read from the view model before updateFavorite runs; later jackpot
            // emissions set it again through updateJackpotUI.
            item.setIcon(viewModel.getFavoriteMenuIcon());
            viewModel.updateFavorite();
        }

        return true;
    }

    private void initArguments() {
        // A missing bundle leaves all three ids null, which the check below treats like empty
        // strings.
        if (getArguments() != null) {
            jackpotId = getArguments().getString(ARG_JACKPOT_ID);
            currencyId = getArguments().getString(ARG_CURRENCY_ID);
            softwareId = getArguments().getString(ARG_SOFTWARE_ID);
        }

        // The host activity is finished only when all three ids are empty; with just jackpotId
        // set, as when opened from a notification, the screen continues.
        if (TextUtils.isEmpty(jackpotId)
                && TextUtils.isEmpty(currencyId)
                && TextUtils.isEmpty(softwareId)
                && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initViewModel() {
        // ViewModelProviders keeps the same instance across configuration changes, so the chart
        // filter and loaded data survive a rotation.
        viewModel = ViewModelProviders.of(this).get(DetailsViewModel.class);
        // Without a jackpot id no data is requested and no observer is registered, so the views
        // stay in their layout state.
        if (TextUtils.isEmpty(jackpotId)) {
            return;
        }

        viewModel.updateDetails(jackpotId);
        // The first amounts request covers the period of the currently checked filter, from its
        // start time up to now.
        final int chartPeriod = viewModel.getChartPeriod(viewModel.getChartFilterCheckedId());
        viewModel.updateAmounts(jackpotId, PeriodFormatter.getStartTime(chartPeriod), System.currentTimeMillis());
        viewModel.getAmountsUpdateStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                if (status != null) {
                    // The progress bar shows only while the status is LOADING; any other non-null
                    // value hides it.
                    showProgressBar(chartProgressBar, status == ResponseStatus.LOADING);
                }
            }
        });
        viewModel.getJackpot(jackpotId).observe(this, new Observer<JackpotModel>() {
            @Override
            public void onChanged(@Nullable final JackpotModel jackpotModel) {
                viewModel.setJackpot(jackpotModel);
                if (jackpotModel != null && TextUtils.isEmpty(softwareId)) {
                    // Opened with the jackpot id alone (a notification): the jackpot gives the
                    // currency and software ids, and where to play is asked for now.
                    currencyId = jackpotModel.currencyId;
                    softwareId = jackpotModel.softwareId;
                    observeWhereToPlay();
                }
                // Called even for a null model; updateJackpotUI ignores null, while setJackpot
                // above still receives it.
                updateJackpotUI(jackpotModel);
            }
        });
        viewModel.getDetails(jackpotId).observe(this, new Observer<DetailsModel>() {
            @Override
            public void onChanged(@Nullable final DetailsModel jackpotDetailsModel) {
                updateDetailsUI(jackpotDetailsModel);
            }
        });
        viewModel.getAmounts(jackpotId).observe(this, new Observer<List<Entry>>() {
            @Override
            public void onChanged(@Nullable final List<Entry> jackpotAmountModels) {
                updateChartUI(jackpotAmountModels);
            }
        });
        // When softwareId came in the arguments, where-to-play is observed right away instead of
        // waiting for the jackpot.
        if (!TextUtils.isEmpty(softwareId)) {
            observeWhereToPlay();
        }
        viewModel.getStatistics(jackpotId).observe(this, new Observer<StatisticModel>() {
            @Override
            public void onChanged(@Nullable final StatisticModel statisticModel) {
                updateStatistics(statisticModel);
            }
        });
        viewModel.getScreenshots(jackpotId).observe(this, new Observer<List<ScreenshotModel>>() {
            @Override
            public void onChanged(@Nullable final List<ScreenshotModel> screenshots) {
                updateScreenshots(screenshots);
            }
        });
        viewModel.getGames(jackpotId).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable final String games) {
                updateGames(games);
            }
        });
    }

    private void observeWhereToPlay() {
        // Keyed by softwareId, not jackpotId.
        viewModel.getWhereToPlay(softwareId).observe(this, new Observer<List<CasinoAndBonusModel>>() {
            @Override
            public void onChanged(@Nullable final List<CasinoAndBonusModel> casinoAndBonusModels) {
                // A null list leaves whatever content the expandable view already shows.
                if (casinoAndBonusModels == null) {
                    return;
                }

                expandableWhereToPlayView.setExpandedContent(casinoAndBonusModels);
            }
        });
    }

    private void initYouTubePlayer() {
        // The player fragment is only added when the view model allows video; youTubeFragment
        // stays null otherwise, which updateDetailsUI relies on by checking canPlayVideo first.
        if (viewModel.canPlayVideo()) {
            youTubeFragment = YouTubeFragment.newInstance();
            // replace rather than add, so a recreated view gets a single player fragment in the
            // container.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_details_player_container, youTubeFragment)
                    .commit();
        }
    }

    private void updateJackpotUI(@Nullable final JackpotModel jackpotModel) {
        if (jackpotModel == null) {
            return;
        }

        // The menu may not be inflated yet on the first emission, hence the null check.
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setIcon(viewModel.getFavoriteMenuIcon());
        }

        if (getActivity() != null) {
            getActivity().setTitle(jackpotModel.name);
        }

        // Glide is bound to this fragment, so the load is cancelled when the fragment is
        // destroyed.
        Glide.with(this)
                .load(jackpotModel.logoUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(logo);
        modifiedDate.setText(jackpotModel.modifiedDate);
        // Both the top summary and the lower block show the same formatted amount and change text,
        // computed once here.
        final String formattedAmount = viewModel.formatAmount(jackpotModel.currentAmount);
        final Spannable spannable = viewModel.formatChange(jackpotModel.currentAmount,
                jackpotModel.changeFromYesterday,
                jackpotModel.changeFromYesterdayPercent);

        currentAmountTop.setText(formattedAmount);
        changeFromYesterdayTop.setText(spannable);
        currentAmount.setText(formattedAmount);
        changeFromYesterday.setText(spannable);
        // The where-to-play button state follows the jackpot's hasWhereToPlay flag on every
        // emission.
        viewModel.enableButton(whereToPlayButtonContainer, whereToPlayButton, jackpotModel.hasWhereToPlay);
    }

    private void updateDetailsUI(@Nullable final DetailsModel detailsModel) {
        if (detailsModel == null) {
            return;
        }

        // Each section is paired with a hide flag that is true when its text is empty, so blank
        // fields do not leave empty headers.
        viewModel.hideView(overviewContainer, TextUtils.isEmpty(detailsModel.overView));
        overview.setText(detailsModel.overView);


        viewModel.hideView(themeNameContainer, TextUtils.isEmpty(detailsModel.themeName));
        themeName.setText(viewModel
                .formatHeaderWithValue(R.string.fragment_details_theme_header, detailsModel.themeName));

        viewModel.hideView(typeNameContainer, TextUtils.isEmpty(detailsModel.typeName));
        typeName.setText(viewModel
                .formatHeaderWithValue(R.string.fragment_details_type_header, detailsModel.typeName));

        // Video needs both permission from the view model and a non-empty video id; canPlayVideo
        // being true is also what guarantees youTubeFragment was created.
        final boolean hasVideo = viewModel.canPlayVideo() && !TextUtils.isEmpty(detailsModel.videoId);
        viewModel.hideView(playerContainer, !hasVideo);
        if (hasVideo) {
            youTubeFragment.setVideoId(detailsModel.videoId);
        }

        viewModel.hideView(playerContainer, !hasVideo);
    }

    private void updateStatistics(@Nullable final StatisticModel statisticModel) {
        if (statisticModel == null) {
            return;
        }

        // Winnings can be opened only when there is at least one recorded win; a winningCount of 0
        // disables the button.
        viewModel.enableButton(winningsButtonContainer, winningsButton, statisticModel.winningCount > 0);

        // The heat meter image is chosen from frequency, time since last win and best time to play
        // together.
        heatMeter.setImageDrawable(viewModel.getHeatMeterDrawable(statisticModel.winFrequency,
                statisticModel.timeSinceLastWin,
                statisticModel.bestTimeToPlay));
        averageWin.setText(viewModel.formatAmount(statisticModel.averageWin));
        biggestWin.setText(viewModel.formatAmount(statisticModel.biggestWin));
        smallestWin.setText(viewModel.formatAmount(statisticModel.smallestWin));
        winningFrequency.setText(viewModel.formatDays(statisticModel.winFrequency));
        timeSinceLastWin.setText(viewModel.formatDays(statisticModel.timeSinceLastWin));
        bestTimeToPlay.setText(viewModel.formatBestTimeToPlay(statisticModel.winFrequency,
                statisticModel.bestTimeToPlay));
    }

    private void updateScreenshots(@Nullable final List<ScreenshotModel> screenshotModels) {
        // Hidden for both null and empty lists; the adapter still receives the list as given,
        // including null.
        viewModel.hideView(screenShots, screenshotModels == null || screenshotModels.isEmpty());
        screenshotAdapter.updateItems(screenshotModels);

    }

    private void updateGames(@Nullable final String stringGames) {
        // An empty or null games string hides the whole section.
        viewModel.hideView(gamesContainer, TextUtils.isEmpty(stringGames));
        games.setText(stringGames);
    }

    private void updateChartUI(@Nullable final List<Entry> chartEntries) {
        // Null and empty are both treated as empty for the chart itself, but only null hides the
        // container.
        final boolean isChartEmpty = chartEntries == null || chartEntries.isEmpty();
        if (isChartEmpty) {
            chartManager.clear();
        } else {
            chartManager.updateChart(chartEntries, currencyId);
        }

        // With an empty list the container stays visible, the placeholder shows and the border
        // hides; with data the placeholder hides and the border shows; with null the container is
        // hidden too.
        viewModel.hideView(chartContainer, chartEntries == null);
        viewModel.hideView(chartPlaceHolder, !isChartEmpty);
        viewModel.hideView(chartBorder, isChartEmpty);
    }

    /**
     * Only the start date is passed on; reloading the amounts for the new period is left to the
     * view model, and the result arrives through the amounts observer.
     */
    private void applyChartFilter(final int buttonId) {
        final int chartPeriod = viewModel.getChartPeriod(buttonId);
        viewModel.setChartStartDate(PeriodFormatter.getStartTime(chartPeriod));
    }

    /**
     * Passes jackpot and currency ids; currencyId may have been filled in from the loaded jackpot
     * rather than the arguments.
     */
    private void showWinnings() {
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_JACKPOT_ID, jackpotId);
        bundle.putString(ARG_CURRENCY_ID, currencyId);

        final Intent intent = new Intent(getContext(), WinningsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only the software id is passed, which may still be null if the jackpot has not loaded yet.
     */
    private void showWhereToPlay() {
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_SOFTWARE_ID, softwareId);

        final Intent intent = new Intent(getContext(), WhereToPlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
