/*
 * Draws a five-axis radar chart. It has a grey web of five concentric pentagons with spokes, a
 * translucent blue polygon of up to five values on a 0 to 100 scale, and a text label beyond each
 * vertex. setData stores the values and requests a redraw. onDraw derives every size from the
 * current width, height and density, so the chart rescales with the view. vx and vy place vertex i
 * on a circle of radius r around the view centre, starting at the top and stepping 72 degrees
 * clockwise.
 */
package com.galnovik.mvparm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private static final String[] LABELS = {"入门", "简单", "中等", "进阶", "复杂"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> values = new ArrayList<>();
    private boolean animate;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw.
     */
    public void setData(List<Float> values, boolean animate) {
        this.values = values;
        this.animate = animate;
        invalidate();
    }

    private float vx(int i, float r) {
        return getWidth() / 2f + r * (float) Math.cos(Math.toRadians(-90 + 72 * i));
    }

    private float vy(int i, float r) {
        return getHeight() / 2f + r * (float) Math.sin(Math.toRadians(-90 + 72 * i));
    }

    private Path polygon(float[] radii) {
        Path path = new Path();
        for (int i = 0; i < 5; i++) {
            if (i == 0) path.moveTo(vx(i, radii[i]), vy(i, radii[i]));
            else path.lineTo(vx(i, radii[i]), vy(i, radii[i]));
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Leaves a 28dp margin for the labels, which sit 14dp past the outer ring. At density 2 in
        // a 400 by 300 px view, the radius is 150 minus 56, giving 94 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 28 * density;
        paint.setStrokeWidth(density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        for (int level = 1; level <= 5; level++) {
            float r = radius * level / 5;
            canvas.drawPath(polygon(new float[]{r, r, r, r, r}), paint);
        }
        for (int i = 0; i < 5; i++) canvas.drawLine(vx(i, 0), vy(i, 0), vx(i, radius), vy(i, radius), paint);

        float[] radii = new float[5];
        // Values past the fifth are ignored, and missing ones stay 0 so their vertex sits at the
        // centre. Each value is clamped to 0 to 100, so 50 with radius 94 gives 47 px.
        for (int i = 0; i < 5 && i < values.size(); i++) {
            radii[i] = radius * Math.max(0, Math.min(100, values.get(i))) / 100;
        }
        Path data = polygon(radii);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x663F8CFF);
        canvas.drawPath(data, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF3F8CFF);
        canvas.drawPath(data, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 5; i++) {
            float r = radius + 14 * density;
            // Adding a third of the text size lowers the baseline so the label sits roughly
            // centred on the point.
            canvas.drawText(LABELS[i], vx(i, r), vy(i, r) + paint.getTextSize() / 3, paint);
        }
    }
}
