/*
 * Binds one jackpot row with statistics: logo, current amount in the user's currency, yesterday's
 * change text and colour, a heat meter icon, a favourite icon and a line chart of past amounts.
 * Taps on the row and on the favourite icon go to listeners supplied by the owner, with the raw
 * adapter position, and the owner maps that position to its data. bindTo fills every view from the
 * JackpotStatsModel each time because holders are reused. Chart drawing is delegated to a
 * JackpotStatsChartManager created per holder. updateChartUI toggles between the chart border and
 * a placeholder depending on whether amounts exist.
 */
package com.elrodex.presentation.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.elrodex.R;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.listener.ItemClickListener;
import com.elrodex.presentation.widget.JackpotStatsChartManager;
import com.elrodex.presentation.widget.PeriodFormatter;

import java.util.List;

public class JackpotStatsViewHolder extends RecyclerView.ViewHolder {

    /**
     * 86,400,000 ms. The product fits in int before it is widened to long.
     */
    private static final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final RequestOptions glideOptions;
    private final ImageView logo;
    private final TextView currentAmount;
    private final ImageView heatMeter;
    private final ViewGroup chartPlaceHolder;
    private final ViewGroup chartContainer;
    private final ViewGroup chartBorder;
    private final LineChart chart;
    @NonNull
    private JackpotStatsChartManager chartManager;
    private final TextView yesterdayChange;
    private final ImageView favoriteIcon;

    public JackpotStatsViewHolder(@NonNull View itemView,
                                  @NonNull UnitsFormatter unitsFormatter,
                                  @NonNull RequestOptions glideOptions,
                                  @NonNull ItemClickListener jackpotClickListener,
                                  @NonNull ItemClickListener favoriteClickListener) {
        super(itemView);

        this.unitsFormatter = unitsFormatter;
        this.glideOptions = glideOptions;

        logo = itemView.findViewById(R.id.item_jackpot_adapter_stats_logo);
        currentAmount = itemView.findViewById(R.id.item_jackpot_adapter_stats_current_amount);
        heatMeter = itemView.findViewById(R.id.item_jackpot_adapter_stats_heat_meter);
        chartPlaceHolder = itemView.findViewById(R.id.item_jackpot_adapter_stats_chart_place_holder);
        chartContainer = itemView.findViewById(R.id.item_jackpot_adapter_stats_chart_container);
        chartBorder = itemView.findViewById(R.id.item_jackpot_adapter_stats_chart_border);
        chart = itemView.findViewById(R.id.item_jackpot_adapter_stats_chart);
        chartManager = new JackpotStatsChartManager(this.unitsFormatter, chart, new PeriodFormatter());
        yesterdayChange = itemView.findViewById(R.id.item_jackpot_adapter_stats_yesterday_change);
        favoriteIcon = itemView.findViewById(R.id.item_jackpot_adapter_stats_favorite);

        // getAdapterPosition can be NO_POSITION (-1) while layout is pending. The listeners
        // receive it unchecked, so they must range-check it.
        favoriteIcon.setOnClickListener(v -> favoriteClickListener.onItemClick(v, getAdapterPosition()));
        itemView.setOnClickListener(v -> jackpotClickListener.onItemClick(v, getAdapterPosition()));
    }

    private Context getContext() {
        return itemView.getContext();
    }

    private int getColor(@NonNull Context context, @ColorRes int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    private Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * Converts the amount from the jackpot's currency into the current currency before formatting.
     */
    private String formatInCurrency(@NonNull String currencyId, double amount) {
        double exchanged = unitsFormatter.exchangeCurrencyFrom(currencyId, amount);

        return unitsFormatter.formatInCurrentCurrency(exchanged);
    }

    public void bindTo(@NonNull JackpotStatsModel jackpotWithStatistic) {
        Glide.with(getContext())
                .load(jackpotWithStatistic.jackpot.logoThumbnailUrl)
                .apply(glideOptions)
                .into(logo);

        currentAmount.setText(formatInCurrency(jackpotWithStatistic.jackpot.currencyId, jackpotWithStatistic.jackpot.currentAmount));

        // Text selection: a positive changeFromYesterdayPercent uses the positive string.
        // Otherwise a negative changeFromYesterday uses the negative string, and anything else
        // uses the zero string. All three receive the same formatted percent.
        final String formattedYesterdayChange = unitsFormatter.formatInPercent(jackpotWithStatistic.jackpot.changeFromYesterdayPercent);
        final String yesterdayChangeText = (jackpotWithStatistic.jackpot.changeFromYesterdayPercent > 0)
                ? getContext().getString(R.string.positive_value, formattedYesterdayChange)
                : (jackpotWithStatistic.jackpot.changeFromYesterday < 0)
                ? getContext().getString(R.string.negative_value, formattedYesterdayChange)
                : getContext().getString(R.string.zero_value, formattedYesterdayChange);

        yesterdayChange.setText(yesterdayChangeText);

        // The colour depends only on changeFromYesterday: green for zero or more, red below zero.
        // It is chosen separately from the text branch above.
        final int yesterdayChangeColor = (jackpotWithStatistic.jackpot.changeFromYesterday >= 0)
                ? getColor(getContext(), R.color.colorGreen)
                : getColor(getContext(), R.color.colorRed);

        yesterdayChange.setTextColor(yesterdayChangeColor);

        // statistic is dereferenced directly, so the model must carry a non-null statistic.
        StatisticModel statistic = jackpotWithStatistic.jackpot.statistic;

        heatMeter.setImageDrawable(getHeatMeterDrawable(
                statistic.winFrequency,
                statistic.timeSinceLastWin,
                statistic.bestTimeToPlay));

        favoriteIcon.setImageDrawable(jackpotWithStatistic.jackpot.isFavorite
                ? getDrawable(getContext(), R.drawable.ic_favorite_selected)
                : getDrawable(getContext(), R.drawable.ic_favorite));

        updateChartUI(jackpotWithStatistic.amounts, jackpotWithStatistic.jackpot.currencyId);
    }

    /**
     * Maps win statistics to one of five heat icons. A zero win frequency always gives the coldest
     * icon. Otherwise the choice depends on how far timeSinceLastWin has come relative to
     * bestTimeToPlay.
     */
    @Nullable
    private Drawable getHeatMeterDrawable(long winFrequency, long timeSinceLastWin, long bestTimeToPlay) {
        // 0-20%
        if (winFrequency == 0) {
            return getDrawable(getContext(), R.drawable.ic_heat_meter_0_20);
        }

        // Long division truncates, so this branch runs only when bestTimeToPlay is at least two
        // days (172,800,000 ms); for example, 1.5 days gives 1 and falls through to the default
        // below. Worked example: bestTimeToPlay of 4 days and timeSinceLastWin of 3 days give
        // 0.75, which picks the 60-80% icon.
        if (bestTimeToPlay != 0 && bestTimeToPlay / DAY_IN_MILLIS > 1) {
            float current = (float) timeSinceLastWin / bestTimeToPlay;

            // 80-100%
            if (current >= 80f / 100) {
                return getDrawable(getContext(), R.drawable.ic_heat_meter_80_100);
            }

            // 60-80%
            if (current >= 60f / 100) {
                return getDrawable(getContext(), R.drawable.ic_heat_meter_60_80);
            }

            // 40-60%
            if (current >= 40f / 100) {
                return getDrawable(getContext(), R.drawable.ic_heat_meter_40_60);
            }

            // 20-40%
            if (current >= 20f / 100) {
                return getDrawable(getContext(), R.drawable.ic_heat_meter_20_40);
            }

            // 0-20%
            return getDrawable(getContext(), R.drawable.ic_heat_meter_0_20);
        }

        // Reached when winFrequency is nonzero but bestTimeToPlay is under two days, zero or
        // negative; the hottest icon is shown.
        return getDrawable(getContext(), R.drawable.ic_heat_meter_80_100);
    }

    private void updateChartUI(@Nullable List<Entry> amounts, @NonNull String currency) {
        // A null list and an empty list are handled the same way: the chart is cleared and the
        // placeholder shown.
        boolean isEmptyChartData = amounts == null || amounts.isEmpty();

        if (isEmptyChartData) {
            // Clearing is needed because the holder is recycled; without it, the previous
            // jackpot's chart would remain.
            chartManager.clear();
        } else {
            chartManager.updateChart(amounts, currency);
        }

        // The two visibilities are always opposite, so exactly one of the chart border and the
        // placeholder shows.
        chartBorder.setVisibility(isEmptyChartData ? View.GONE : View.VISIBLE);
        chartPlaceHolder.setVisibility(isEmptyChartData ? View.VISIBLE : View.GONE);

    }

}
