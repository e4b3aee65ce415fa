// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Settings and computed state of one axis: label count, granularity, range (from data or set by
 * the app), drawing flags, limit lines and the value formatter.
 *
 * <p>The public fields hold the label positions of the last computation, written by the axis
 * renderer: {@link #mEntries} (the first {@link #mEntryCount} values are used),
 * {@link #mCenteredEntries} (positions when labels are centered) and {@link #mDecimals}.
 */
public abstract class AxisBase extends ComponentBase {

    public float[] mEntries = new float[0];
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;

    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerAxisLabels;

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;

    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;
    private float spaceMin;
    private float spaceMax;

    /** Formats with {@link #mDecimals} decimal places; used until the app sets a formatter. */
    private final IAxisValueFormatter defaultFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return String.format(Locale.US, "%." + Math.max(0, axis.mDecimals) + "f", value);
        }
    };

    // --- labels -------------------------------------------------------------------------------

    /**
     * @param count  wanted number of labels
     * @param force  whether exactly this many labels are wanted (kept only; not used here)
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(0, count);
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** A null formatter brings back the default decimal formatter. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : defaultFormatter;
    }

    /**
     * The label text for entry {@code index}, from the value formatter. Uses the centered position
     * when centering is on and centered entries exist; "" for an index out of range.
     */
    public String getFormattedLabel(int index) {
        final float[] positions = getLabelPositions();
        if (index < 0 || index >= positions.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(positions[index], this);
    }

    /** The values labels are placed at: a copy of the first mEntryCount entries (or centered ones). */
    public float[] getLabelPositions() {
        final float[] source = centerAxisLabels && mCenteredEntries != null
                && mCenteredEntries.length >= mEntryCount ? mCenteredEntries : mEntries;
        final int count = source == null ? 0 : Math.max(0, Math.min(mEntryCount, source.length));
        final float[] out = new float[count];
        if (count > 0) {
            System.arraycopy(source, 0, out, 0, count);
        }
        return out;
    }

    // --- drawing flags ------------------------------------------------------------------------

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Axis line width in dp. */
    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    // --- limit lines --------------------------------------------------------------------------

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /** The limit lines in the order they were added (read-only view). */
    public List<LimitLine> getLimitLines() {
        return Collections.unmodifiableList(limitLines);
    }

    // --- range --------------------------------------------------------------------------------

    /** Fixes the axis minimum; the data no longer decides it until {@link #resetAxisMinimum()}. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** Fixes the axis maximum; the data no longer decides it until {@link #resetAxisMaximum()}. */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    /** Extra room (in axis units) above a data-derived maximum. */
    public void setSpaceMax(float space) {
        this.spaceMax = space;
    }

    public float getSpaceMax() {
        return spaceMax;
    }

    /** The set minimum, or the one computed by the last {@link #calculate(float, float)}. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The set maximum, or the one computed by the last {@link #calculate(float, float)}. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Computes the axis range from the data's min and max: a set minimum/maximum wins; otherwise
     * the data value widened by the space ({@link #getSpaceMin()}, {@link #getSpaceMax()}).
     */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMin) {
            axisMinimum = dataMin - spaceMin;
        }
        if (!customAxisMax) {
            axisMaximum = dataMax + spaceMax;
        }
    }
}
