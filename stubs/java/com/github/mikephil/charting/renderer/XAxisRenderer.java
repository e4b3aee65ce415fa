// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Computes the x axis label positions and draws the x axis: grid lines, axis line and labels.
 * Subclasses may replace {@link #computeAxisValues(float, float)} and
 * {@link #drawGridLine(Canvas, float, float, Path)}.
 */
public class XAxisRenderer {

    protected final XAxis mAxis;
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mAxis = xAxis;
        this.mTrans = trans;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public XAxis getAxis() {
        return mAxis;
    }

    /**
     * Computes the label positions for the visible range min..max; called by the chart whenever
     * the data or range may have changed.
     */
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Fills mAxis.mEntries / mEntryCount / mDecimals (and mCenteredEntries when centering) with
     * getLabelCount() values spread evenly from min to max, both ends included (one label sits in
     * the middle). With granularity on, the spacing is at least the granularity and fewer labels
     * fit. An empty, flat or non-finite range gives no entries.
     */
    protected void computeAxisValues(float min, float max) {
        final int count = mAxis.getLabelCount();
        final double low = Math.min(min, max);
        final double range = Math.abs((double) max - min);
        if (count <= 0 || !(range > 0) || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mCenteredEntries = new float[0];
            mAxis.mEntryCount = 0;
            mAxis.mDecimals = 0;
            return;
        }

        double step = count == 1 ? range : range / (count - 1);
        if (mAxis.isGranularityEnabled() && step < mAxis.getGranularity()) {
            step = mAxis.getGranularity();
        }
        final int n = count == 1 ? 1 : (int) Math.min(count, Math.floor(range / step) + 1);

        final float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            entries[i] = (float) (count == 1 ? low + range / 2 : low + i * step);
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = n;
        mAxis.mDecimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;

        if (mAxis.isCenterAxisLabelsEnabled()) {
            final float[] centered = new float[n];
            for (int i = 0; i < n; i++) {
                centered[i] = (float) (entries[i] + step / 2);
            }
            mAxis.mCenteredEntries = centered;
        } else {
            mAxis.mCenteredEntries = new float[0];
        }
        computeSize();
    }

    /** Measures the current labels and stores the widest width and the text height on the axis. */
    protected void computeSize() {
        mLabelPaint.setTextSize(dp(mAxis.getTextSize()));
        final Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        final int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        float width = 0f;
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            width = Math.max(width, mLabelPaint.measureText(mAxis.getFormattedLabel(i)));
        }
        mAxis.setLabelSize((int) Math.ceil(width), height);
    }

    /** Draws a vertical grid line through each label position. */
    public void renderGridLines(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(1f);
        final Path path = new Path();
        for (float value : mAxis.getLabelPositions()) {
            drawGridLine(c, mTrans.getPixelX(value), mViewPortHandler.contentTop(), path);
        }
    }

    /**
     * Draws one grid line from the content top to the content bottom at pixel x.
     *
     * @param y the pixel y of the content top
     */
    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.reset();
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom());
        gridLinePath.lineTo(x, y);
        c.drawPath(gridLinePath, mGridPaint);
        gridLinePath.reset();
    }

    /** Draws the axis line along the edge(s) named by the axis position. */
    public void renderAxisLine(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(dp(mAxis.getAxisLineWidth()));
        final float left = mViewPortHandler.contentLeft();
        final float right = mViewPortHandler.contentRight();
        if (drawsOnTop()) {
            c.drawLine(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (drawsOnBottom()) {
            c.drawLine(left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    /** Draws each label centred on its position, outside (or inside) the content edge. */
    public void renderAxisLabels(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawLabelsEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(dp(mAxis.getTextSize()));
        mLabelPaint.setColor(mAxis.getTextColor());
        final Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        final float offset = dp(mAxis.getYOffset());
        final float[] positions = mAxis.getLabelPositions();
        for (int i = 0; i < positions.length; i++) {
            final String text = mAxis.getFormattedLabel(i);
            final float x = mTrans.getPixelX(positions[i]);
            switch (mAxis.getPosition()) {
                case TOP:
                    c.drawText(text, x, mViewPortHandler.contentTop() - offset - metrics.descent, mLabelPaint);
                    break;
                case TOP_INSIDE:
                    c.drawText(text, x, mViewPortHandler.contentTop() + offset - metrics.ascent, mLabelPaint);
                    break;
                case BOTTOM_INSIDE:
                    c.drawText(text, x, mViewPortHandler.contentBottom() - offset - metrics.descent, mLabelPaint);
                    break;
                case BOTH_SIDED:
                    c.drawText(text, x, mViewPortHandler.contentTop() - offset - metrics.descent, mLabelPaint);
                    c.drawText(text, x, mViewPortHandler.contentBottom() + offset - metrics.ascent, mLabelPaint);
                    break;
                case BOTTOM:
                default:
                    c.drawText(text, x, mViewPortHandler.contentBottom() + offset - metrics.ascent, mLabelPaint);
                    break;
            }
        }
    }

    private boolean drawsOnTop() {
        final XAxis.XAxisPosition p = mAxis.getPosition();
        return p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE
                || p == XAxis.XAxisPosition.BOTH_SIDED;
    }

    private boolean drawsOnBottom() {
        return !drawsOnTop() || mAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
    }

    private static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
