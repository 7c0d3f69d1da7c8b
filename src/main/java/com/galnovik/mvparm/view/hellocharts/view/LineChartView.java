/*
 * Custom line chart view. setLineChartData and setCurrentViewport store their argument and request
 * a redraw. onDraw maps data coordinates to pixels through the viewport, inside a 24dp padding on
 * every side. It draws the left axis labels with optional grid and pass lines, then the bottom
 * axis labels. Last come each line's segments, dots and value labels in list order, so later lines
 * paint over earlier ones.
 */
package com.galnovik.mvparm.view.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnovik.mvparm.view.hellocharts.gesture.ContainerScrollType;
import com.galnovik.mvparm.view.hellocharts.model.Axis;
import com.galnovik.mvparm.view.hellocharts.model.AxisValue;
import com.galnovik.mvparm.view.hellocharts.model.Line;
import com.galnovik.mvparm.view.hellocharts.model.LineChartData;
import com.galnovik.mvparm.view.hellocharts.model.PointValue;
import com.galnovik.mvparm.view.hellocharts.model.Viewport;

public class LineChartView extends View {
    /**
     * Data-space y value of the red pass line drawn when the left axis enables it.
     */
    private static final float PASS_MARK = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density, pad;
    private LineChartData data;
    /**
     * Starts with every bound at 0. px and py need left different from right and top different
     * from bottom, so a real viewport must be set before data can be placed.
     */
    private Viewport viewport = new Viewport();

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Fixed 24dp inset in pixels on each side, leaving room for the axis labels.
        pad = 24 * density;
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    public void setZoomEnabled(boolean enabled) { }

    public void setScrollEnabled(boolean enabled) { }

    public void setInteractive(boolean interactive) { }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) { }

    public void setMaximumViewport(Viewport v) { }

    public void setCurrentViewport(Viewport v) {
        viewport = v;
        invalidate();
    }

    private float px(float x) {
        // Linear map from data x to pixels, where left maps to pad and right to width minus pad.
        // With left 0.5, right 7.5, width 748 and pad 24, x 4 maps to 24 + 3.5/7 × 700 = 374.
        return pad + (x - viewport.left) / (viewport.right - viewport.left) * (getWidth() - 2 * pad);
    }

    private float py(float y) {
        // y is inverted because screen y grows downward, so top maps to pad and bottom to height
        // minus pad. With top 101, bottom 0, height 250 and pad 24, y 60 maps to 24 + 41/101 × 202
        // = 106.
        return pad + (viewport.top - y) / (viewport.top - viewport.bottom) * (getHeight() - 2 * pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until data has been set.
        if (data == null) return;
        // Pixel edges of the plot area, shared by the axis, grid and pass lines below.
        float l = px(viewport.left), r = px(viewport.right), t = py(viewport.top), b = py(viewport.bottom);
        paint.setStrokeWidth(density);
        Axis y = data.getAxisYLeft();
        if (y != null) {
            // Axis text size is in dp and is scaled by density here.
            paint.setTextSize(y.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (AxisValue v : y.getValues()) {
                float yy = py(v.getValue());
                if (y.hasLines()) {
                    paint.setColor(0xFFE5E5E5);
                    canvas.drawLine(l, yy, r, yy, paint);
                }
                paint.setColor(y.getTextColor());
                // Labels are right-aligned 4dp left of the plot edge. Adding a third of the text
                // size roughly centres each label on its tick.
                canvas.drawText(v.getLabel(), l - 4 * density, yy + paint.getTextSize() / 3, paint);
            }
            // Uses the paint color left by the loop, which is the axis text color when there are
            // ticks.
            if (y.hasSeparationLine()) canvas.drawLine(l, t, l, b, paint);
            if (y.hasPassLine()) {
                paint.setColor(0xFFFF5A5A);
                // Only the left axis can draw the pass line, placed at PASS_MARK in data units.
                canvas.drawLine(l, py(PASS_MARK), r, py(PASS_MARK), paint);
            }
        }
        Axis x = data.getAxisXBottom();
        if (x != null) {
            paint.setTextSize(x.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(x.getTextColor());
            for (AxisValue v : x.getValues()) {
                // Each label is centred on its tick, one text height plus 4dp below the bottom
                // edge.
                canvas.drawText(v.getLabel(), px(v.getValue()), b + paint.getTextSize() + 4 * density, paint);
            }
            if (x.hasSeparationLine()) canvas.drawLine(l, b, r, b, paint);
        }
        // Resets the alignment for point labels, because the y axis may have left it right-aligned
        // when there is no x axis.
        paint.setTextAlign(Paint.Align.CENTER);
        for (Line line : data.getLines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getStrokeWidth() * density);
            float radius = line.getPointRadius() * density;
            PointValue prev = null;
            for (PointValue p : line.getValues()) {
                float cx = px(p.getX()), cy = py(p.getY());
                // Each segment joins the previous point to this one, so the first point gets no
                // segment and an unsorted list draws zigzags.
                if (line.hasLines() && prev != null) canvas.drawLine(px(prev.getX()), py(prev.getY()), cx, cy, paint);
                if (line.hasPoints()) canvas.drawCircle(cx, cy, radius, paint);
                // Labels show y truncated toward zero, so 87.9 shows as 87, placed 4dp above the
                // dot.
                if (line.hasLabels()) canvas.drawText(String.valueOf((int) p.getY()), cx, cy - radius - 4 * density, paint);
                prev = p;
            }
        }
    }
}
