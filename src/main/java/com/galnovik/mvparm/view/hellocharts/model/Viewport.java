package com.galnovik.mvparm.view.hellocharts.model;

/** The value range the chart shows: x from left to right, y from bottom to top. */
public class Viewport {
    public float top, bottom, left, right;
}
