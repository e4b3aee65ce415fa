// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * One data point: x, y and an optional icon drawn at the point. Equality is identity, as the app
 * treats entries as plain mutable objects.
 */
public class Entry {

    private float x;
    private float y;
    private Drawable icon;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "Entry(x=" + x + ", y=" + y + (icon != null ? ", icon" : "") + ")";
    }
}
