// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps chart values to pixels inside the view port's content rectangle: x grows to the right, y
 * grows upwards. A value range of zero width maps to the middle of the content rectangle.
 */
public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private double xMin;
    private double xRange;
    private double yMin;
    private double yRange;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Sets the value range that fills the content rectangle. */
    public void setValueRange(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xRange = (double) xMax - xMin;
        this.yMin = yMin;
        this.yRange = (double) yMax - yMin;
    }

    public float getPixelX(float x) {
        final RectF r = viewPortHandler.getContentRect();
        if (!(xRange > 0) || Double.isInfinite(xRange)) {
            return r.centerX();
        }
        return (float) (r.left + (x - xMin) / xRange * r.width());
    }

    public float getPixelY(float y) {
        final RectF r = viewPortHandler.getContentRect();
        if (!(yRange > 0) || Double.isInfinite(yRange)) {
            return r.centerY();
        }
        return (float) (r.bottom - (y - yMin) / yRange * r.height());
    }
}
