// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A horizontal line at a fixed value of a y axis, with an optional label.
 */
public class LimitLine extends ComponentBase {

    /** Where the label is drawn relative to the line. */
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) {
        this(limit, "");
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label == null ? "" : label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    @Override
    public String toString() {
        return "LimitLine(" + limit + ", \"" + label + "\")";
    }
}
