package com.galnovik.mvparm.view.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Style and data for one chart series: the points, color, point radius and stroke width in dp, a
 * shape, and flags for smoothing, value labels, connecting lines and dots. LineChartView reads the
 * color, both sizes and the labels, lines and points flags. Lines and points default to on, and
 * labels default to off.
 */
public class Line {
    private List<PointValue> values = new ArrayList<>();
    /**
     * pointRadius and strokeWidth are multiplied by screen density when drawn, so a radius of 3
     * becomes 6 px at density 2.
     */
    private int color = 0xFF333333, pointRadius = 3, strokeWidth = 2;
    private ValueShape shape = ValueShape.CIRCLE;
    /**
     * The points list is drawn in its stored order, so connecting segments follow the list and not
     * the sorted x values.
     */
    private boolean cubic, hasLabels, hasLines = true, hasPoints = true;

    public List<PointValue> getValues() { return values; }

    public void setValues(List<PointValue> values) { this.values = values; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public ValueShape getShape() { return shape; }

    public void setShape(ValueShape shape) { this.shape = shape; }

    public boolean isCubic() { return cubic; }

    public void setCubic(boolean cubic) { this.cubic = cubic; }

    public boolean hasLabels() { return hasLabels; }

    public void setHasLabels(boolean hasLabels) { this.hasLabels = hasLabels; }

    public boolean hasLines() { return hasLines; }

    public void setHasLines(boolean hasLines) { this.hasLines = hasLines; }

    public boolean hasPoints() { return hasPoints; }

    public void setHasPoints(boolean hasPoints) { this.hasPoints = hasPoints; }

    public int getPointRadius() { return pointRadius; }

    public void setPointRadius(int pointRadius) { this.pointRadius = pointRadius; }

    public int getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }
}
