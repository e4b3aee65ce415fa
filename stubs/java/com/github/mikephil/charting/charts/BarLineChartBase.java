// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain chart view with an x axis, a left and a right y axis, and line data.
 *
 * <p>It keeps what the app gives it so tests can read it back: {@link #getData()}, the axes
 * ({@link #getXAxis()} with its range and label entries, {@link #getAxisRight()} with its limit
 * lines) and the last {@link #moveViewToX(float)} value
 * ({@link #getMovedToX()}). The whole data range is always visible; touch, zoom and highlighting
 * are not implemented.
 *
 * <p>Axis ranges come from the data (or a set axis minimum/maximum) and are recomputed by
 * {@link #setData}, {@link #notifyDataSetChanged()}, {@link #getXChartMin()},
 * {@link #getXChartMax()}, {@link #getXAxisLabels()} and each draw. The x label positions come
 * from the installed {@link XAxisRenderer}, their text from the x axis value formatter.
 */
public class BarLineChartBase<T extends LineData> extends View {

    private T mData;

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean autoScaleMinMax;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;
    private boolean highlightPerTap = true;
    private float minOffset = 15f;
    private float extraBottomOffset;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private int maxVisibleCount = 100;
    private Float movedToX;

    private final Paint gridBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // --- data ---------------------------------------------------------------------------------

    /** Shows the given data (null behaves like {@link #clear()}) and recomputes the axes. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** The data last given to {@link #setData}, or null after {@link #clear()}. */
    public T getData() {
        return mData;
    }

    /** Removes the data; axis settings and limit lines stay. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes the axis ranges and x label positions from the current data and redraws. */
    public void notifyDataSetChanged() {
        prepareAxes();
        invalidate();
    }

    /** The x axis minimum: the set minimum, or the data's smallest x less the axis space. */
    public float getXChartMin() {
        prepareAxes();
        return xAxis.getAxisMinimum();
    }

    /**
     * The x axis maximum: the set axis maximum, or the data's largest x plus
     * {@link XAxis#getSpaceMax()} (0 unless the app set it).
     */
    public float getXChartMax() {
        prepareAxes();
        return xAxis.getAxisMaximum();
    }

    /** The stand-in does not scroll; it records the value (see {@link #getMovedToX()}). */
    public void moveViewToX(float xValue) {
        movedToX = xValue;
        invalidate();
    }

    /** Stand-in only: the last value given to {@link #moveViewToX(float)}, or null if none. */
    public Float getMovedToX() {
        return movedToX;
    }

    /**
     * Stand-in only: computes the axis range and the x label positions (through the installed
     * x axis renderer) without drawing, and returns the label texts the x axis value formatter
     * gives for them, in order. Empty when there is no data or no labels. The positions are then
     * in {@code getXAxis().mEntries} (first {@code mEntryCount} values).
     */
    public List<String> getXAxisLabels() {
        if (mData == null) {
            return Collections.emptyList();
        }
        prepareAxes();
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < xAxis.getLabelPositions().length; i++) {
            labels.add(xAxis.getFormattedLabel(i));
        }
        return labels;
    }

    // --- parts --------------------------------------------------------------------------------

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** The x axis renderer in use; by default one using the left axis transformer. */
    public XAxisRenderer getRendererXAxis() {
        return xAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        if (renderer != null) {
            xAxisRenderer = renderer;
        }
    }

    // --- settings -----------------------------------------------------------------------------

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Smallest offset (dp) between the view edge and the content area. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    /** Extra offset (dp) added below the content area. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Kept only; the stand-in never draws value texts. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    // --- layout and drawing -------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareAxes();
    }

    /** Axis ranges, x label positions, content rectangle and value-to-pixel mapping. */
    private void prepareAxes() {
        if (mData != null) {
            xAxis.calculate(mData.getXMin(), mData.getXMax());
            axisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            axisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
            xAxisRenderer.computeAxis(xAxis.getAxisMinimum(), xAxis.getAxisMaximum());
        }
        calculateOffsets();
        leftTransformer.setValueRange(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(),
                axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        rightTransformer.setValueRange(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(),
                axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
    }

    private void calculateOffsets() {
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        final float min = dp(minOffset);
        float top = min;
        float bottom = min + dp(extraBottomOffset);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            final float labelSpace = xAxis.getLabelHeight() + dp(xAxis.getYOffset());
            final XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelSpace;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelSpace;
            }
        }
        viewPortHandler.restrainViewPort(min, top, min, bottom);
    }

    /**
     * Draws the grid background, x grid lines, each data set (fill, line, circles, icons), the
     * limit lines of enabled y axes, then the x axis line and labels. The view background is
     * drawn by {@link View}.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        prepareAxes();
        final RectF content = viewPortHandler.getContentRect();

        if (drawGridBackground) {
            gridBackgroundPaint.setColor(gridBackgroundColor);
            gridBackgroundPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(content, gridBackgroundPaint);
        }
        xAxisRenderer.renderGridLines(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, content);
        }
        canvas.restore();
        for (LineDataSet set : mData.getDataSets()) {
            drawIcons(canvas, set);
        }

        drawLimitLines(canvas, axisLeft, content);
        drawLimitLines(canvas, axisRight, content);

        xAxisRenderer.renderAxisLine(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF content) {
        final List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        final Transformer t = getTransformer(set.getAxisDependency());
        final Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < values.size(); i++) {
            final Entry e = values.get(i);
            final float x = t.getPixelX(e.getX());
            final float y = t.getPixelY(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }

        if (set.isDrawFilledEnabled()) {
            final Path fill = new Path(line);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(Math.max(0, Math.min(255, set.getFillAlpha())));
            canvas.drawPath(fill, fillPaint);
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, linePaint);

        if (set.isDrawCirclesEnabled()) {
            linePaint.setStyle(Paint.Style.FILL);
            for (Entry e : values) {
                final float x = t.getPixelX(e.getX());
                final float y = t.getPixelY(e.getY());
                linePaint.setColor(set.getColor());
                canvas.drawCircle(x, y, dp(4f), linePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    linePaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(2f), linePaint);
                }
            }
        }
    }

    private void drawIcons(Canvas canvas, LineDataSet set) {
        if (!set.isDrawIconsEnabled()) {
            return;
        }
        final Transformer t = getTransformer(set.getAxisDependency());
        final float dx = dp(set.getIconsOffset().x);
        final float dy = dp(set.getIconsOffset().y);
        for (Entry e : set.getValues()) {
            final Drawable icon = e.getIcon();
            if (icon == null) {
                continue;
            }
            final int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(8f);
            final int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(8f);
            final int cx = (int) (t.getPixelX(e.getX()) + dx);
            final int cy = (int) (t.getPixelY(e.getY()) + dy);
            icon.setBounds(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            icon.draw(canvas);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis, RectF content) {
        if (!axis.isEnabled()) {
            return;
        }
        final Transformer t = getTransformer(axis.getAxisDependency());
        for (LimitLine limitLine : axis.getLimitLines()) {
            if (!limitLine.isEnabled()) {
                continue;
            }
            final float y = t.getPixelY(limitLine.getLimit());
            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(limitLine.getLineColor());
            limitLinePaint.setStrokeWidth(dp(limitLine.getLineWidth()));
            canvas.drawLine(content.left, y, content.right, y, limitLinePaint);

            final String label = limitLine.getLabel();
            if (label.isEmpty()) {
                continue;
            }
            limitLabelPaint.setTextSize(dp(limitLine.getTextSize()));
            limitLabelPaint.setColor(limitLine.getTextColor());
            final Paint.FontMetrics metrics = limitLabelPaint.getFontMetrics();
            final float gap = dp(limitLine.getYOffset()) + limitLinePaint.getStrokeWidth();
            final float margin = dp(4f);
            final LimitLine.LimitLabelPosition position = limitLine.getLabelPosition();
            final boolean left = position == LimitLine.LimitLabelPosition.LEFT_TOP
                    || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            final boolean top = position == LimitLine.LimitLabelPosition.LEFT_TOP
                    || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
            limitLabelPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            final float textX = left ? content.left + margin : content.right - margin;
            final float textY = top ? y - gap - metrics.descent : y + gap - metrics.ascent;
            canvas.drawText(label, textX, textY, limitLabelPaint);
        }
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
