/*
 * Mutable data-space bounds that LineChartView maps onto its padded drawing area.
 */
package com.galnovik.mvparm.view.hellocharts.model;

public class Viewport {
    public float top, bottom, left, right;
}
