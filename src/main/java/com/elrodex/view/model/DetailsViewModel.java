/*
 * Backs the jackpot details screen. It passes repository LiveData through for the jackpot, its
 * details, statistics, screenshots, games, casinos and amount history, and turns raw numbers and
 * timestamps into display strings, spans and drawables from app resources. The screen should call
 * setJackpot before the formatting and favorite methods, since formatCurrency, updateFavorite and
 * getFavoriteMenuIcon all read that field. The chart is driven by two pieces of state.
 * currentPeriod is set by getChartPeriod and read back by getChartFilterCheckedId.
 * chartStartDateLiveData re-queries the amounts through getAmounts each time it gets a new value.
 * Network refreshes are requested only when isOnline reports a connection.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.elrodex.App;
import com.elrodex.R;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.repository.details.DetailsDataSource;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.entity.def.ChartPeriod;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.DetailsModel;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.ScreenshotModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;
import java.util.Map;

/**
 * isOnline and runInBackground, used below, come from the superclass chain rather than this class.
 */
public class DetailsViewModel extends AnalyticsViewModel {

    /**
     * 86,400,000 ms. Integer division by it drops partial days.
     */
    private static final long DAY_IN_MILLIS = 1000L * 60L * 60L * 24L;

    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final DetailsDataSource detailsRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final UserDataSource userRepository;
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * Jackpot currently shown, supplied by setJackpot. While it is null, formatCurrency falls back
     * to the formatter's current currency and updateFavorite does nothing.
     */
    @Nullable
    private JackpotModel jackpot;

    /**
     * ChartPeriod of the chart filter, kept so the checked button can be restored by
     * getChartFilterCheckedId.
     */
    private int currentPeriod = ChartPeriod.DAY1;
    /**
     * Start timestamp for the amount chart. It holds no value until setChartStartDate runs, so
     * getAmounts emits nothing before that.
     */
    @NonNull
    private final MutableLiveData<Long> chartStartDateLiveData = new MutableLiveData<>();

    /**
     * Takes every repository and the shared formatter from the App instance, so the Application
     * passed in must be that subclass or the cast throws ClassCastException.
     */
    public DetailsViewModel(@NonNull final Application application) {
        super(application);
        final App app = (App) application;
        final DataSourceProvider dataSourceProvider = app.getDataSourceProvider();
        this.jackpotRepository = dataSourceProvider.getJackpotRepository();
        this.detailsRepository = dataSourceProvider.getDetailsRepository();
        this.settingsRepository = dataSourceProvider.getSettingRepository();
        this.userRepository = dataSourceProvider.getUserRepository();
        this.unitsFormatter = app.getUnitsFormatter();
    }

    public LiveData<Integer> getAmountsUpdateStatus() {
        return detailsRepository.getAmountsUpdateStatus();
    }

    public LiveData<JackpotModel> getJackpot(@NonNull final String jackpotId) {
        return jackpotRepository.getById(jackpotId);
    }

    public LiveData<DetailsModel> getDetails(@NonNull final String jackpotId) {
        return detailsRepository.getDetails(jackpotId);
    }

    public LiveData<List<Entry>> getAmounts(@NonNull final String jackpotId) {
        // switchMap drops the previous repository query and observes a new one each time the start
        // date changes, so observers only see the list for the latest start date. Each call builds
        // a new LiveData, so observe the result once rather than calling this repeatedly.
        return Transformations.switchMap(chartStartDateLiveData, new Function<Long, LiveData<List<Entry>>>() {
            @Override
            public LiveData<List<Entry>> apply(Long startDate) {
                return detailsRepository.getAllAmounts(jackpotId, startDate);
            }
        });
    }

    public LiveData<List<CasinoAndBonusModel>> getWhereToPlay(final String softwareId) {
        return jackpotRepository.getWhereToPlayCasinos(softwareId);
    }

    public LiveData<StatisticModel> getStatistics(@NonNull final String jackpotId) {
        return detailsRepository.getStatistic(jackpotId);
    }

    public LiveData<List<ScreenshotModel>> getScreenshots(@NonNull final String jackpotId) {
        return detailsRepository.getAllScreenshots(jackpotId);
    }

    public LiveData<String> getGames(@NonNull final String jackpotId) {
        return detailsRepository.getAllGames(jackpotId);
    }

    public void updateDetails(@NonNull final String jackpotId) {
        // Offline, no refresh is requested and observers keep whatever the repository already
        // holds.
        if (isOnline()) {
            detailsRepository.updateDetails(jackpotId);
        }
    }

    public void updateAmounts(@NonNull final String jackpotId,
                              final long from,
                              final long to) {
        // from and to are passed through unchanged as the requested range, and only when online.
        if (isOnline()) {
            detailsRepository.updateAmounts(jackpotId, from, to);
        }
    }

    public void setJackpot(@Nullable final JackpotModel jackpot) {
        this.jackpot = jackpot;
    }

    @NonNull
    public UnitsFormatter getUnitsFormatter() {
        return unitsFormatter;
    }

    public void updateFavorite() {
        if (jackpot == null) {
            return;
        }

        // Captured so the background task works on the model present at call time, even if
        // setJackpot replaces the field meanwhile.
        final JackpotModel toggled = jackpot;
        runInBackground(new Runnable() {
            @Override
            public void run() {
                FavoriteDTO favoriteDTO = new FavoriteDTO(toggled.id);
                // isFavorite is the state before the toggle, so a favorite is removed and anything
                // else is saved.
                if (toggled.isFavorite) {
                    jackpotRepository.removeFavorite(favoriteDTO);
                } else {
                    jackpotRepository.saveFavorite(favoriteDTO);
                }

                // The subscription follows the new state, the inverse of the old flag, and is only
                // touched when notifications are enabled in settings.
                if (settingsRepository.isNotificationsEnabled()) {
                    userRepository.subscribeOnJackpotNotifications(favoriteDTO.jackpotId, !toggled.isFavorite);
                }
            }
        });
    }

    @DrawableRes
    public int getFavoriteMenuIcon() {
        // Reads the flag of the model last given to setJackpot. updateFavorite does not flip that
        // model, so the icon changes only when a fresh model is passed in.
        return jackpot != null && jackpot.isFavorite ? R.drawable.ic_favorite_selected_menu : R.drawable.ic_favorite;
    }

    public void setChartStartDate(final long from) {
        // setValue must run on the main thread. Each value triggers the switchMap in getAmounts.
        chartStartDateLiveData.setValue(from);
    }

    /**
     * Maps a filter button id to a ChartPeriod, DAY1 for one day up to YEAR1 for one year. Any other
     * id, including the max button, gives MAX. Keep in step with getChartFilterCheckedId, which is its
     * inverse.
     */
    public int getChartPeriod(@IdRes final int checkedId) {
        if (checkedId == R.id.fragment_jackpot_details_chart_filter_one_day) {
            currentPeriod = ChartPeriod.DAY1;
        } else if (checkedId == R.id.fragment_jackpot_details_chart_filter_five_days) {
            currentPeriod = ChartPeriod.DAY5;
        } else if (checkedId == R.id.fragment_jackpot_details_chart_filter_one_month) {
            currentPeriod = ChartPeriod.MONTH1;
        } else if (checkedId == R.id.fragment_details_chart_filter_three_months) {
            currentPeriod = ChartPeriod.MONTH3;
        } else if (checkedId == R.id.fragment_jackpot_details_chart_filter_six_months) {
            currentPeriod = ChartPeriod.MONTH6;
        } else if (checkedId == R.id.fragment_jackpot_details_chart_filter_one_year) {
            currentPeriod = ChartPeriod.YEAR1;
        } else {
            currentPeriod = ChartPeriod.MAX;
        }
        return currentPeriod;
    }

    /**
     * Inverse of getChartPeriod; MAX or any unexpected value selects the max filter.
     */
    @IdRes
    public int getChartFilterCheckedId() {
        if (currentPeriod == ChartPeriod.DAY1) {
            return R.id.fragment_jackpot_details_chart_filter_one_day;
        } else if (currentPeriod == ChartPeriod.DAY5) {
            return R.id.fragment_jackpot_details_chart_filter_five_days;
        } else if (currentPeriod == ChartPeriod.MONTH1) {
            return R.id.fragment_jackpot_details_chart_filter_one_month;
        } else if (currentPeriod == ChartPeriod.MONTH3) {
            return R.id.fragment_details_chart_filter_three_months;
        } else if (currentPeriod == ChartPeriod.MONTH6) {
            return R.id.fragment_jackpot_details_chart_filter_six_months;
        } else if (currentPeriod == ChartPeriod.YEAR1) {
            return R.id.fragment_jackpot_details_chart_filter_one_year;
        } else {
            return R.id.fragment_jackpot_details_chart_filter_max;
        }
    }

    public boolean canPlayVideo() {
        // True only when the YouTube service check returns SUCCESS. Any other result, such as a
        // missing or outdated service, means the video cannot be played in the app.
        return YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getApplication().getApplicationContext()) == YouTubeInitializationResult.SUCCESS;
    }

    public void hideView(@NonNull final View view, final boolean needToHide) {
        view.setVisibility(needToHide ? View.GONE : View.VISIBLE);
    }

    public void enableButton(@NonNull final ViewGroup button, @NonNull final TextView label,
                             final boolean enable) {
        // Disabling stops clicks and greys the label and arrow; the view itself stays visible.
        button.setClickable(enable);
        label.setTextColor(getColor(
                enable ? R.color.colorWhite : R.color.colorChartBorder));

        final Drawable arrowIcon = enable
                ? getDrawable(R.drawable.ic_arrow_right_active)
                : getDrawable(R.drawable.ic_arrow_right_inactive);
        if (arrowIcon != null) {
            // The new arrow takes the bounds of the label's current end drawable (index 2 of
            // start, top, end, bottom), so it keeps the size set in the layout.
            // setCompoundDrawablesRelative does not assign bounds itself.
            arrowIcon.setBounds(label.getCompoundDrawablesRelative()[2].getBounds());
            label.setCompoundDrawablesRelative(null, null, arrowIcon, null);
        }
    }

    /**
     * Picks one of five heat levels from how much of the period has elapsed. A nextDate of 0 gives
     * the lowest level. With a period of at least two whole days, elapsed/period is bucketed in
     * steps of 0.2; for example, a period of 10 days with 7 days elapsed gives 0.7, the 60–80
     * level. A zero, negative or shorter period gives the top level.
     */
    @Nullable
    public Drawable getHeatMeterDrawable(final long nextDate,
                                         final long elapsedTime,
                                         final long period) {
        if (nextDate == 0) {
            return getDrawable(R.drawable.ic_heat_meter_0_20);
        } else {
            if (period != 0
                    && period / DAY_IN_MILLIS > 1) {
                // The float cast avoids long division, which would give 0 for any elapsed time
                // shorter than the period.
                final float factor = (float) elapsedTime / period;
                if (factor >= .8) {
                    return getDrawable(R.drawable.ic_heat_meter_80_100);
                } else if (factor >= .6) {
                    return getDrawable(R.drawable.ic_heat_meter_60_80);
                } else if (factor >= .4) {
                    return getDrawable(R.drawable.ic_heat_meter_40_60);
                } else if (factor >= .2) {
                    return getDrawable(R.drawable.ic_heat_meter_20_40);
                } else {
                    return getDrawable(R.drawable.ic_heat_meter_0_20);
                }
            } else {
                return getDrawable(R.drawable.ic_heat_meter_80_100);
            }
        }
    }

    @NonNull
    public String formatAmount(final double amount) {
        // Zero and negative amounts are treated as missing data rather than shown as a price.
        if (amount <= 0) {
            return getString(R.string.fragment_details_no_data);
        } else {
            return formatCurrency(amount);
        }
    }

    /**
     * Builds the daily change line in a single colour. An amount of 0 or less gives the no-data
     * text in black. Otherwise the colour is green for a change of zero or more and red below
     * zero. One of three templates is chosen by the sign of changeAmount, and each is filled with
     * the converted currency string and the percent string.
     */
    @NonNull
    public Spannable formatChange(final double amount,
                                  final double changeAmount,
                                  final double changePercent) {
        String text;
        ForegroundColorSpan color;
        if (amount <= 0) {
            text = getString(R.string.fragment_details_no_data);
            color = new ForegroundColorSpan(getColor(R.color.colorBlack));
        } else {
            color = new ForegroundColorSpan(changeAmount >= 0
                    ? getColor(R.color.colorGreen)
                    : getColor(R.color.colorRed));
            final String changeAmountString = formatCurrency(changeAmount);
            final String changePercentString = formatPercent(changePercent);
            if (changeAmount > 0) {
                text = getString(R.string.fragment_details_yesterday_change_positive,
                        changeAmountString, changePercentString);
            } else if (changeAmount < 0) {
                text = getString(R.string.fragment_details_yesterday_change_negative,
                        changeAmountString, changePercentString);
            } else {
                text = getString(R.string.fragment_details_yesterday_change_zero,
                        changeAmountString, changePercentString);
            }
        }
        final Spannable spannable = new SpannableString(text);
        // The span runs from 0 to text.length(), so every character takes the chosen colour.
        spannable.setSpan(color, 0, text.length(), 0);
        return spannable;
    }

    /**
     * A lastDate of 0 means no data. Otherwise the remaining time is cut to whole days: 36 hours
     * gives 1 and is shown as a day count, while 20 hours, zero or a negative value gives 0 and
     * returns the now text.
     */
    @NonNull
    public String formatBestTimeToPlay(final long lastDate,
                                       final long remainingTime) {
        if (lastDate == 0) {
            return getString(R.string.fragment_details_no_data);
        } else {
            final int days = (int) (remainingTime / DAY_IN_MILLIS);
            if (days > 0) {
                return formatInDays(days);
            } else {
                return getString(R.string.fragment_details_now);
            }
        }
    }

    @NonNull
    public String formatDays(final long currentDate) {
        // Float division, so any positive value passes the check. The int cast below then
        // truncates, so 2.5 days shows as 2. Zero or negative gives the no-data text.
        final float days = currentDate / (float) DAY_IN_MILLIS;
        if (days > 0) {
            return formatInDays((int) days);
        } else {
            return getString(R.string.fragment_details_no_data);
        }
    }

    /**
     * Formats resId with extra and bolds everything before extra, which assumes the template ends
     * with the inserted value. For example, a 12-character result with a 5-character extra bolds
     * characters 0 to 7. A null or empty extra returns null, so callers must handle a missing
     * header.
     */
    @Nullable
    public Spannable formatHeaderWithValue(@StringRes final int resId,
                                           @Nullable final String extra) {
        if (!TextUtils.isEmpty(extra)) {
            final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            final Spannable spannable = new SpannableString(getString(resId, extra));
            spannable.setSpan(boldSpan, 0, spannable.length() - extra.length(), 0);
            return spannable;
        } else {
            return null;
        }
    }

    /**
     * Prefers a country-specific URL. An empty map, or no non-empty entry for the selected
     * location code, falls back to the casino's general profileUrl.
     */
    public String getCasinoProfileUrl(@NonNull final CasinoAndBonusModel casinoAndBonus) {
        final Map<String, String> countryProfileUrls = casinoAndBonus.casino.countryProfileUrls;
        if (countryProfileUrls.isEmpty()) {
            return casinoAndBonus.casino.profileUrl;
        } else {
            final String locationCountryCode = settingsRepository.getSelectedLocationCountryCode();
            final String countryProfileUrl = countryProfileUrls.get(locationCountryCode);
            return TextUtils.isEmpty(countryProfileUrl) ? casinoAndBonus.casino.profileUrl : countryProfileUrl;
        }
    }

    public boolean isCountryAllowed() {
        // Case-insensitive match on either code, so uk, UK, gb and GB all pass. A null code fails
        // both checks.
        return "UK".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode())
                || "GB".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode());
    }

    @NonNull
    private String formatInDays(final int days) {
        // The plural form is chosen by the count and also formatted with it. Then both the number
        // and that word go into the days template.
        final String extra = getResources().
                getQuantityString(R.plurals.plural_days, days, days);
        return getApplication()
                .getApplicationContext()
                .getString(R.string.fragment_details_days, days, extra);
    }

    @NonNull
    private String formatPercent(final double value) {
        return unitsFormatter.formatInPercent(value);
    }

    @NonNull
    private String formatCurrency(final double value) {
        // Amounts are converted from the jackpot's own currency. Without a jackpot the source id
        // is the formatter's current one, so the source and target currency ids are the same.
        String currencyId = jackpot == null ? unitsFormatter.getCurrentCurrencyId() : jackpot.currencyId;
        final double result = unitsFormatter.exchangeCurrencyFrom(currencyId, value);
        return unitsFormatter.formatInCurrentCurrency(result);
    }

    @NonNull
    private Resources getResources() {
        return getApplication().getResources();
    }

    @ColorInt
    private int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getApplication().getApplicationContext(), resId);
    }

    @Nullable
    private Drawable getDrawable(@DrawableRes final int resId) {
        return ContextCompat.getDrawable(getApplication().getApplicationContext(), resId);
    }

    @NonNull
    private String getString(@StringRes final int resId) {
        return getApplication().getApplicationContext().getString(resId);
    }

    @NonNull
    private String getString(@StringRes final int resId, Object... formatArgs) {
        return getApplication().getApplicationContext().getString(resId, formatArgs);
    }
}
