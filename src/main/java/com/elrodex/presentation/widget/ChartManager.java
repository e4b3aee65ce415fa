/*
 * Sets up an MPAndroidChart line chart once, in the constructor, and redraws it from a list of
 * entries on each updateChart call. updateChart builds a filled data set tied to the right y axis
 * and marks the last point with a dot icon. It also draws limit lines at the minimum, middle and
 * maximum y values, each labelled by converting the amount from the given currency and formatting
 * it through UnitsFormatter. The x span of the entries goes to the shared PeriodFormatter, which
 * supplies the period, start time, duration and label count; that same instance also backs the
 * x-axis value formatter. clear only empties the chart.
 */
package com.elrodex.presentation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.elrodex.R;
import com.elrodex.entity.def.ChartPeriod;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;

public class ChartManager {

    /**
     * Starting x-axis label count; each updateChart call replaces it with the count from the
     * period formatter.
     */
    private static final int LABEL_COUNT = 3;
    private static final int MAX_VISIBLE_VALUE_COUNT = 10_000;

    private static final float MIN_OFFSET = 0f;

    private static final float SPACE_TOP = 15f;
    private static final float SPACE_BOTTOM = 10f;
    /**
     * Pixels of room kept after the last point, which updateChart converts into x-axis units.
     */
    private static final float CHART_ICON_OFFSET = 20f;
    private static final float EXTRA_BOTTOM_OFFSET = 5f;

    private static final float DATA_SET_LINE_WIDTH = 0f;


    private static final float LIMIT_LINE_WIDTH = 1f;
    private static final float LIMIT_LINE_Y_OFFSET = 2f;
    /**
     * Also used as the text size of the x-axis labels in initChart.
     */
    private static final float LIMIT_LINE_TEXT_SIZE = 10f;

    /**
     * Taken from the chart and used only for color and drawable lookups.
     */
    private final Context context;

    private final UnitsFormatter unitsFormatter;
    private final XAxisValueFormatter xAxisValueFormatter;
    @NonNull
    private final BarLineChartBase<LineData> chart;
    @NonNull
    private final PeriodFormatter periodFormatter;

    /**
     * initChart runs last because it reads context and xAxisValueFormatter, and both must already
     * be assigned.
     */
    public ChartManager(@NonNull UnitsFormatter unitsFormatter, @NonNull BarLineChartBase<LineData> chart, @NonNull PeriodFormatter periodFormatter) {
        this.context = chart.getContext();
        this.unitsFormatter = unitsFormatter;
        this.chart = chart;
        this.periodFormatter = periodFormatter;
        xAxisValueFormatter = new XAxisValueFormatter(this.periodFormatter);
        initChart();
    }

    public void clear() {
        chart.clear();
    }

    /**
     * values must not be empty, because get(0) and get(size - 1) would throw; on DAY1 it can gain
     * a point at index 0.
     */
    public void updateChart(@NonNull List<Entry> values, @NonNull String originalCurrencyId) {
        final LineDataSet set = new LineDataSet(values, null);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setIconsOffset(new MPPointF(0f, 2f));
        set.setLineWidth(DATA_SET_LINE_WIDTH);
        set.setDrawIcons(true);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setFillColor(getColor(R.color.colorChartFill));
        set.setFillAlpha(50);

        final float minValue = set.getYMin();
        final float maxValue = set.getYMax();
        // The middle line lies halfway between the extremes: for a minimum of 10 and a maximum of
        // 30 it sits at 20.
        final float middleValue = (minValue + maxValue) / 2f;

        // Puts the dot icon on the last entry, so the latest value stands out.
        values.get(set.getValues().size() - 1).setIcon(getDrawable(R.drawable.ic_chart_dot));

        // Each call adds three limit lines, so the old ones must go first or they would pile up
        // across updates.
        chart.getAxisRight().removeAllLimitLines();

        final LimitLine minLimitLine = new LimitLine(minValue, formatLimitLineValue(originalCurrencyId, minValue));
        minLimitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        minLimitLine.setLineColor(getColor(R.color.colorChartBorder));
        minLimitLine.setLineWidth(LIMIT_LINE_WIDTH);
        minLimitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        minLimitLine.setTextColor(getColor(R.color.colorBlack));
        minLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(minLimitLine);

        final LimitLine maxLimitLine = new LimitLine(maxValue, formatLimitLineValue(originalCurrencyId, maxValue));
        maxLimitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        maxLimitLine.setLineColor(getColor(R.color.colorChartBorder));
        maxLimitLine.setLineWidth(LIMIT_LINE_WIDTH);
        maxLimitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        maxLimitLine.setTextColor(getColor(R.color.colorBlack));
        maxLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(maxLimitLine);

        final LimitLine middleLimitLine = new LimitLine(middleValue, formatLimitLineValue(originalCurrencyId, middleValue));
        middleLimitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        middleLimitLine.setLineColor(getColor(R.color.colorChartBorder));
        middleLimitLine.setLineWidth(LIMIT_LINE_WIDTH);
        middleLimitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        middleLimitLine.setTextColor(getColor(R.color.colorBlack));
        middleLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(middleLimitLine);

        final Entry firstEntryValue = values.get(0);
        final float startDateChart = firstEntryValue.getX();
        final float endDateChart = values.get(values.size() - 1).getX();
        // The span is the absolute difference of the first and last x values: from 1000 to 4600 it
        // is 3600.
        final float delta = Math.abs(endDateChart - startDateChart);
        // The period must be set first, because getPeriod, getDuration and getLabelCount then read
        // from what it chose.
        periodFormatter.setPeriod(delta);
        final int period = periodFormatter.getPeriod();
        final long startDate = PeriodFormatter.getStartTime(period);
        final float minPeriodDuration = periodFormatter.getDuration();
        chart.getXAxis().setLabelCount(periodFormatter.getLabelCount(), false);
        // Clears any minimum and maximum pinned by an earlier DAY1 call, so the axis scales from
        // the new data again.
        chart.getXAxis().resetAxisMinimum();
        chart.getXAxis().resetAxisMaximum();

        // For DAY1 with data shorter than the minimum duration that starts at or after the
        // period's start, a point is prepended at that start using the first y value. The axis is
        // then pinned to exactly one duration from there.
        if (period == ChartPeriod.DAY1) {
            // Example: start 100, entries from 130 to 160, duration 200. The span of 30 is under
            // 200 and 100 <= 130, so the point (100, first y) is prepended and the axis runs from
            // 100 to 300. The new point reuses the first y, so the limit lines computed above stay
            // correct.
            if (delta < minPeriodDuration && values.size() > 0 && startDate <= startDateChart) {
                final float chartXValue = startDate;
                values.add(0, new Entry(chartXValue, firstEntryValue.getY()));
                chart.getXAxis().setAxisMinimum(chartXValue);
                chart.getXAxis().setAxisMaximum(chartXValue + minPeriodDuration);
            }
        }

        // Turns the pixel offset into x units with span / width: a span of 3600 on a 720 px chart
        // gives 3600 * 20 / 720 = 100. A chart that is not yet laid out has width 0 and is
        // skipped, which avoids dividing by zero.
        if (chart.getWidth() != 0) {
            chart.getXAxis().setSpaceMax(delta * CHART_ICON_OFFSET / chart.getWidth());
        }

        // The data is set only after the axes are set up, and the view is then moved to the
        // largest x so the newest values are in view.
        chart.setData(new LineData(set));
        chart.moveViewToX(chart.getXChartMax());
    }

    /**
     * Makes the chart static, with no drag, zoom or highlight, and hides the legend and
     * description. The left axis is turned off, while the right axis stays enabled but draws no
     * line, grid or labels: the data set and the limit lines are tied to it. Its space top and
     * bottom add headroom around the data.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setMinOffset(MIN_OFFSET);
        chart.setExtraBottomOffset(EXTRA_BOTTOM_OFFSET);
        chart.setBackgroundColor(getColor(R.color.colorChartBackground));

        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(getColor(R.color.colorChartGridBackground));
        chart.setMaxVisibleValueCount(MAX_VISIBLE_VALUE_COUNT);

        // The custom renderer reuses the chart's own viewport handler, x axis and transformer, so
        // only label placement and grid-line drawing change.
        chart.setXAxisRenderer(new ChartXAxisRenderer(chart.getViewPortHandler(),
                chart.getXAxis(), chart.getRendererXAxis().getTransformer()));

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(LIMIT_LINE_TEXT_SIZE);
        xAxis.setTextColor(getColor(R.color.colorWhite));
        xAxis.setGridColor(getColor(R.color.colorChartBorder));
        xAxis.setAxisLineColor(getColor(R.color.colorChartBackground));
        xAxis.setAxisLineWidth(1f);
        xAxis.setLabelCount(LABEL_COUNT, false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(xAxisValueFormatter);

        chart.getAxisLeft().setEnabled(false);
        YAxis yAxis = chart.getAxisRight();

        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setCenterAxisLabels(false);
        yAxis.setGranularityEnabled(true);
        yAxis.setSpaceTop(SPACE_TOP);
        yAxis.setSpaceBottom(SPACE_BOTTOM);
    }

    private int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    private Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Converts the amount from the original currency to the current one first, then formats the
     * result in the current currency.
     */
    private String formatLimitLineValue(@NonNull String originalCurrencyId, double amountInOriginalCurrency) {
        double amountInCurrentCurrency = unitsFormatter.exchangeCurrencyFrom(originalCurrencyId, amountInOriginalCurrency);
        return unitsFormatter.formatInCurrentCurrency(amountInCurrentCurrency);
    }
}
