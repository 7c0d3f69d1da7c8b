/*
 * Draws a 270-degree ring gauge: a fixed track, a progress arc over it, and the whole-number
 * percentage in the centre. setCurrentValues stores the value and calls invalidate, so the view is
 * redrawn.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorArcProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float current;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValues(float value) {
        // Clamps to the range 0 to 100, so 130 becomes 100 and -5 becomes 0.
        current = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        // The ring is inset by one stroke width so the stroke stays inside the view. At density 2,
        // a 200 by 300 view gets a 16 pixel stroke and an oval from (8, 58) to (192, 242).
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(0xFFFFC002);
        // The sweep is scaled from the value, so 50 gives 135 of the 270 degrees; at zero no
        // progress arc is drawn.
        if (current > 0) canvas.drawArc(oval, 135, 270 * current / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The int cast truncates, so 66.7 is shown as 66%.
        canvas.drawText((int) current + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
