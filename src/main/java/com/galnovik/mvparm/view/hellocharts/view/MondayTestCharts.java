/*
 * Compound view that inflates a layout holding a LineChartView and turns one score statistics
 * result into chart data. setData builds a 0 to 100 y axis with grid and pass lines, and one x
 * tick per score labelled by attempt number. It adds a single line whose points sit at x 1, 2, 3
 * and so on. It then fixes the viewport so at least seven slots are always shown.
 */
package com.galnovik.mvparm.view.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galnovik.mvparm.R;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.view.hellocharts.model.Axis;
import com.galnovik.mvparm.view.hellocharts.model.AxisValue;
import com.galnovik.mvparm.view.hellocharts.model.Line;
import com.galnovik.mvparm.view.hellocharts.model.LineChartData;
import com.galnovik.mvparm.view.hellocharts.model.PointValue;
import com.galnovik.mvparm.view.hellocharts.model.ValueShape;
import com.galnovik.mvparm.view.hellocharts.model.Viewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MondayTestCharts extends LinearLayout {
    private LineChartView chart;

    public MondayTestCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_spurt_test_charts, this);
        chart = findViewById(R.id.chart_spurt_test_charts);
    }

    public void setData(ReportstatisticsBean.ResultBean bean, boolean showLabels) {
        // A null score list becomes an empty one, which draws the axes with no points.
        List<Integer> scores = bean.getScoreList() == null ? Collections.<Integer>emptyList() : bean.getScoreList();
        int color = getResources().getColor(R.color.column_333333);
        List<AxisValue> yValues = new ArrayList<>(), xValues = new ArrayList<>();
        // Y ticks fall at 0, 20, 40, 60, 80 and 100; the labels replace the default "0.0" style
        // text.
        for (int i = 0; i <= 100; i += 20) {
            AxisValue v = new AxisValue(i);
            v.setLabel(String.valueOf(i));
            yValues.add(v);
        }
        List<PointValue> points = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            // The i-th score sits at x = i + 1, which lines up with the half-unit margins in the
            // viewport.
            AxisValue v = new AxisValue(i + 1);
            v.setLabel("第" + (i + 1) + "次");
            xValues.add(v);
            points.add(new PointValue(i + 1, scores.get(i)));
        }
        Axis axisY = new Axis(), axisX = new Axis();
        for (Axis a : new Axis[]{axisY, axisX}) {
            a.setTextSize(10);
            a.setTextColor(color);
        }
        axisY.setValues(yValues);
        axisY.setHasSeparationLine(false);
        axisY.setHasLines(true);
        // Enables the red line that LineChartView draws at 60.
        axisY.setHaspassLine(true);
        axisX.setValues(xValues);

        Line line = new Line();
        line.setColor(getResources().getColor(R.color.column_ffc002));
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabels(showLabels);
        line.setPointRadius(3);
        line.setStrokeWidth(2);
        line.setValues(points);
        List<Line> lines = new ArrayList<>();
        lines.add(line);

        LineChartData data = new LineChartData();
        data.setAxisYLeft(axisY);
        data.setAxisXBottom(axisX);
        data.setLines(lines);
        Viewport v = new Viewport();
        // A top of 101 places a score of 100 just below the top edge of the plot.
        v.top = 101;
        v.bottom = 0;
        v.left = 0.5f;
        // Half-unit margins centre each tick in its slot. With 3 scores the range is 0.5 to 7.5,
        // showing seven slots; with 10 scores it is 0.5 to 10.5.
        v.right = Math.max(7, scores.size()) + 0.5f;
        chart.setLineChartData(data);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        chart.setMaximumViewport(v);
        // LineChartView maps through the current viewport, and setting it last redraws the chart
        // with these bounds.
        chart.setCurrentViewport(v);
    }
}
