/*
 * Immutable x, y pair in data units, which LineChartView maps to pixels through its viewport.
 */
package com.galnovik.mvparm.view.hellocharts.model;

public class PointValue {
    private final float x, y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }
}
