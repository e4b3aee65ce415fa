/*
 * Draws a history of amounts as a filled line chart with an icon on the latest point and three
 * labelled horizontal lines at its lowest, highest and midpoint values. The constructor fixes the
 * chart's look and turns off touch interaction. Each updateChart call then rebuilds the data set,
 * the limit lines and the x-axis range from a new list of entries whose x values are epoch
 * milliseconds. The span between the first and last x picks a period bucket in the
 * PeriodFormatter. The XAxisValueFormatter on the x axis reads that same instance, so the tick
 * label patterns change with every update.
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
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;

public class JackpotStatsChartManager {
    /**
     * MPAndroidChart stops drawing values and icons once the entry count passes this cap, so a
     * high cap keeps the end icon drawn on long series.
     */
    private static final int MAX_VISIBLE_VALUE_COUNT = 10000;

    private static final int LABEL_COUNT = 3;
    private static final float DATA_SET_LINE_WIDTH = 0;
    private static final float LIMIT_LINE_TEXT_SIZE = 4f;
    private static final float LIMIT_LINE_WIDTH = 1f;
    /**
     * Also used as the icon's vertical offset in createLineDataSet.
     */
    private static final float LIMIT_LINE_Y_OFFSET = 2f;
    /**
     * Extra room above and below the data, as a percentage of the y range, so the min and max
     * lines and their labels sit inside the plot.
     */
    private static final float SPACE_TOP = 15f;
    private static final float SPACE_BOTTOM = 10f;
    private static final float MIN_OFFSET = 0f;
    /**
     * About how many pixels of empty space are kept right of the last point for its icon;
     * updateChart turns it into x units.
     */
    private static final float CHART_ICON_OFFSET = 20f;
    private static final float EXTRA_BOTTOM_OFFSET = 5f;

    @NonNull
    private final UnitsFormatter unitsFormatter;

    @NonNull
    private final BarLineChartBase<LineData> chart;

    @NonNull
    private final Context context;

    @NonNull
    private final XAxisValueFormatter xAxisValueFormatter;

    @NonNull
    private final PeriodFormatter periodFormatter;

    /**
     * The context comes from the chart and is used for resource lookups. The axis formatter gets
     * the same PeriodFormatter instance.
     */
    public JackpotStatsChartManager(@NonNull UnitsFormatter unitsFormatter, @NonNull BarLineChartBase<LineData> chart,
                                    @NonNull PeriodFormatter periodFormatter) {
        this.context = chart.getContext();
        this.unitsFormatter = unitsFormatter;
        this.chart = chart;
        this.periodFormatter = periodFormatter;
        this.xAxisValueFormatter = new XAxisValueFormatter(this.periodFormatter);
        initChart();
    }

    public void clear() {
        chart.clear();
    }

    /**
     * The list must not be empty, since its first and last entries are read directly. It is also
     * changed here: the last entry gets the end icon, and data spanning under one day from today's
     * UTC midnight on gets an extra entry at the front.
     */
    public void updateChart(@NonNull List<Entry> chartEntryList, @NonNull String currencyFrom) {
        // Building the data set first gives the y extremes for the limit lines. The midpoint is
        // (min + max) / 2, not the mean of all points: values 10, 12 and 30 give 20.
        LineDataSet lineDataSet = createLineDataSet(chartEntryList);

        final float minY = lineDataSet.getYMin();
        final float maxY = lineDataSet.getYMax();
        final float avgY = (minY + maxY) / 2f;

        setChartDrawable(chartEntryList, lineDataSet);
        setLimitLines(currencyFrom, minY, maxY, avgY);

        final Entry firstEntry = chartEntryList.get(0);
        final Entry lastEntry = chartEntryList.get(chartEntryList.size() - 1);
        // The span uses only the first and last x values; abs keeps it non-negative whichever end
        // is later.
        final float period = Math.abs(lastEntry.getX() - firstEntry.getX());
        // Setting the period here also changes the patterns the x-axis formatter uses next.
        // Example: a 6-hour span, 21,600,000 ms, is under the 4-day bound and becomes DAY1, with a
        // 24-hour duration and 7 labels.
        periodFormatter.setPeriod(period);
        int periodId = periodFormatter.getPeriod();
        long startTime = PeriodFormatter.getStartTime(periodId);
        float duration = periodFormatter.getDuration();
        chart.getXAxis().setLabelCount(periodFormatter.getLabelCount(), false);
        chart.getXAxis().setTextSize(1f);
        // Bounds from an earlier update are reset, so every range except the single-day case below
        // follows the new data.
        chart.getXAxis().resetAxisMinimum();
        chart.getXAxis().resetAxisMaximum();

        // For a single-day bucket whose data covers less than 24 h from today's UTC midnight on,
        // the x range is fixed to that full day. A point at midnight with the first y makes the
        // fill start at the left edge. Data that starts earlier keeps its own range.
        if (periodId == PeriodFormatter.DAY1 && period < duration && chartEntryList.size() > 0
                && startTime <= firstEntry.getX()) {
            // The added point repeats the first y, so the min, max and midpoint worked out above
            // stay valid. Example: data from 02:00 to 08:00 UTC today gets a point at 00:00 and an
            // axis from 00:00 to 24:00.
            float startPeriodX = startTime;
            chartEntryList.add(0, new Entry(startPeriodX, firstEntry.getY()));
            chart.getXAxis().setAxisMinimum(startPeriodX);
            chart.getXAxis().setAxisMaximum(startPeriodX + duration);

        }

        // This turns CHART_ICON_OFFSET pixels into x units by treating the span as filling the
        // chart width. A one-day span, 86,400,000 ms, on a 1080-pixel chart adds 1,600,000 ms
        // after the last point. The step is skipped at width 0, as for a view not yet laid out.
        if (chart.getWidth() != 0) {
            chart.getXAxis().setSpaceMax(period * CHART_ICON_OFFSET / chart.getWidth());
        }

        final LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        // Scrolls to the right end so the latest point is in view.
        chart.moveViewToX(chart.getXChartMax());
    }

    /**
     * Holds every setting that does not depend on data. The left axis is off. The right axis
     * carries the data and the limit lines but draws no labels or gridlines. The x axis sits at
     * the bottom with gridlines.
     */
    private void initChart() {
        chart.setOnTouchListener(null);
        // This is the View's own vertical scale, which shrinks the whole drawn chart to 95% of its
        // height; it is not chart zoom.
        chart.setScaleY(0.95f);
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
        chart.setXAxisRenderer(new ChartXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getRendererXAxis().getTransformer()));

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(4f);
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
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setCenterAxisLabels(false);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setSpaceTop(SPACE_TOP);
        rightAxis.setSpaceBottom(SPACE_BOTTOM);
    }

    @NonNull
    private LineDataSet createLineDataSet(@NonNull List<Entry> chartEntryList) {
        // A null label does no harm while the legend is off. The set is bound to the right axis,
        // the only y axis left enabled.
        LineDataSet lineDataSet = new LineDataSet(chartEntryList, null);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setIconsOffset(new MPPointF(0, LIMIT_LINE_Y_OFFSET));
        lineDataSet.setLineWidth(DATA_SET_LINE_WIDTH);
        lineDataSet.setDrawIcons(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(getColor(R.color.colorChartFill));
        // An alpha of 50 out of 255 shows the fill colour at about 20% opacity.
        lineDataSet.setFillAlpha(50);
        return lineDataSet;
    }

    /**
     * The list is indexed by the data set's value count, so the list passed must be the one the
     * data set was built from; an empty list throws when index -1 is read.
     */
    private void setChartDrawable(@NonNull List<Entry> chartEntryList, @NonNull LineDataSet lineDataSet) {
        // set the icon in the last position
        final int lastPosition = lineDataSet.getValues().size() - 1;
        chartEntryList.get(lastPosition).setIcon(getDrawable(R.drawable.ic_chart_dot));
    }

    private void setLimitLines(@NonNull String currencyFrom, float minY, float maxY, float avgY) {
        // Cleared first so that repeated updates replace the previous three lines instead of
        // stacking on them.
        chart.getAxisRight().removeAllLimitLines();

        // Three lines share one style and differ only in their value and its label, the amount in
        // the current currency: min, then max, then midpoint.
        LimitLine limitLine = new LimitLine(minY, formatLimitLineValue(currencyFrom, minY));
        limitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        limitLine.setLineColor(getColor(R.color.colorChartBorder));
        limitLine.setLineWidth(LIMIT_LINE_WIDTH);
        limitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        limitLine.setTextColor(getColor(R.color.colorBlack));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(limitLine);

        limitLine = new LimitLine(maxY, formatLimitLineValue(currencyFrom, maxY));
        limitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        limitLine.setLineColor(getColor(R.color.colorChartBorder));
        limitLine.setLineWidth(LIMIT_LINE_WIDTH);
        limitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        limitLine.setTextColor(getColor(R.color.colorBlack));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(limitLine);

        limitLine = new LimitLine(avgY, formatLimitLineValue(currencyFrom, avgY));
        limitLine.setYOffset(LIMIT_LINE_Y_OFFSET);
        limitLine.setLineColor(getColor(R.color.colorChartBorder));
        limitLine.setLineWidth(LIMIT_LINE_WIDTH);
        limitLine.setTextSize(LIMIT_LINE_TEXT_SIZE);
        limitLine.setTextColor(getColor(R.color.colorBlack));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisRight().addLimitLine(limitLine);
    }

    private int getColor(@ColorRes int res) {
        return ContextCompat.getColor(context, res);
    }

    private Drawable getDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(context, res);
    }

    /*
     * Converts an amount from the given currency and formats it in the current currency.
     *
     * @param currencyFrom
     *         original currency
     * @return formatted amount in the current currency
     */
    private String formatLimitLineValue(@NonNull String currencyFrom, double amount) {
        // Only the label text is converted; the line itself stays at the unconverted y value.
        double value = unitsFormatter.exchangeCurrencyFrom(currencyFrom, amount);
        return unitsFormatter.formatInCurrentCurrency(value);
    }
}
