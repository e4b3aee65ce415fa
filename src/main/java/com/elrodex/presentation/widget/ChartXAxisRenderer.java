/*
 * Extends MPAndroidChart's x-axis renderer to place exactly labelCount label positions spread
 * evenly inside the axis range, never at its ends. It also draws a black triangle at the foot of
 * every grid line. computeAxisValues fills the axis entries and decimal count that the base
 * renderer then uses to draw labels and grid lines.
 */
package com.elrodex.presentation.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ChartXAxisRenderer extends XAxisRenderer {

    public ChartXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void computeAxisValues(float min, float max) {

        final int labelCount = mAxis.getLabelCount();
        final float range = Math.abs(max - min);

        // A label count of zero, or an empty or infinite range, leaves the axis with no entries,
        // so nothing is drawn.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mCenteredEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }

        // Spacing between axis values, evenly dividing the range
        double rawInterval = range / (labelCount + 1);
        double interval = rawInterval;

        if (mAxis.isGranularityEnabled()) {
            // Granularity can only widen the interval; when it does, the later entries can fall
            // past max.
            interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;
        }

        mAxis.mEntries = new float[labelCount];
        mAxis.mEntryCount = labelCount;

        // The first entry sits one interval in from min. For min 0, max 100 and 3 labels, the
        // interval is 100 / 4 = 25, giving entries at 25, 50 and 75.
        double first = min + interval;

        for (int i = 0; i < labelCount; i++) {
            mAxis.mEntries[i] = (float) first;
            first += interval;
        }

        // Decimals come from the interval size: an interval of 0.05 gives ceil(1.30) = 2 decimals,
        // and any interval of 1 or more gives 0.
        if (interval < 1) {
            mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            mAxis.mDecimals = 0;
        }
        // Measures the labels from the new entries so layout uses the right sizes.
        computeSize();
    }

    @Override
    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        super.drawGridLine(c, x, y, gridLinePath);

        final int mColor = Color.BLACK;
        final float mWidth = 10f;
        final int mAlpha = 255;

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);
        mPaint.setAlpha(mAlpha);

        Path mPath = new Path();

        // The triangle is 10 px tall with a base 20 px wide, resting on the bottom edge of the
        // content area.
        final float radius = mWidth;

        // Triangle marker at the bottom of each grid line
        mPath.moveTo(x, mViewPortHandler.contentBottom() - radius);
        mPath.lineTo(x + radius, mViewPortHandler.contentBottom());
        mPath.lineTo(x - radius, mViewPortHandler.contentBottom());
        mPath.lineTo(x, mViewPortHandler.contentBottom() - radius);
        c.drawPath(mPath, mPaint);
    }
}
