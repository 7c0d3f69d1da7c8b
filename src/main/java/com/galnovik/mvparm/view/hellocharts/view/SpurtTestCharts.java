/*
 * Compound view that inflates a layout holding a LineChartView and plots the first seven results
 * as a single line against a fixed 0–100 score axis, each point labelled on the X axis by its
 * paper name. setData is the one entry point: it builds both axes, attaches a one-line
 * LineChartData, fills that line's points, then applies the view settings and a fixed viewport.
 * Labels and points both use the X position (i+1)*2, so each label sits under its point.
 */
package com.galnovik.mvparm.view.hellocharts.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galnovik.mvparm.R;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.view.hellocharts.gesture.ContainerScrollType;
import com.galnovik.mvparm.view.hellocharts.model.Axis;
import com.galnovik.mvparm.view.hellocharts.model.AxisValue;
import com.galnovik.mvparm.view.hellocharts.model.Line;
import com.galnovik.mvparm.view.hellocharts.model.LineChartData;
import com.galnovik.mvparm.view.hellocharts.model.PointValue;
import com.galnovik.mvparm.view.hellocharts.model.ValueShape;
import com.galnovik.mvparm.view.hellocharts.model.Viewport;

import java.util.ArrayList;
import java.util.List;

public class SpurtTestCharts extends LinearLayout {
    private LineChartView chart_spurt_test_charts;

    public SpurtTestCharts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_spurt_test_charts, this);
        // setData relies on this field, which is found only after the layout is inflated into this
        // view.
        chart_spurt_test_charts = findViewById(R.id.chart_spurt_test_charts);
    }

    /**
     * The list must not be null because its size is read; an empty list gives no X labels and no
     * points, leaving only the Y axis.
     */
    public void setData(List<SpurtTestDataBean.ResultBean> list) {
        Axis axisY = initYaxis();
        Axis axisX = initXaxisByData(list);
        LineChartData data = new LineChartData();
        data.setAxisYLeft(axisY);
        data.setAxisXBottom(axisX);
        data = initLine(data);
        getLineByData(list, data);
        setChartBasisAttr(chart_spurt_test_charts, data);
    }

    private Axis initYaxis() {
        List<AxisValue> mAxisYValues = new ArrayList<>();
        // Steps of 20 from 0 through 100 inclusive give six ticks: 0, 20, 40, 60, 80 and 100.
        for (int i = 0; i <= 100; i += 20) {
            AxisValue value = new AxisValue(i);
            value.setLabel(String.valueOf(i));
            mAxisYValues.add(value);
        }
        Axis axisY = new Axis();
        axisY.setTextSize(10);
        axisY.setTextColor(getResources().getColor(R.color.column_333333));
        axisY.setValues(mAxisYValues);
        axisY.setHasSeparationLine(false);
        axisY.setHasLines(true);
        axisY.setHaspassLine(true);
        return axisY;
    }

    private Axis initXaxisByData(List<SpurtTestDataBean.ResultBean> list) {
        List<AxisValue> mAxisXValues = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Only indices 0 to 6 are used, so at most seven labels are made and any later entries
            // are ignored.
            if (i<7) {
                SpurtTestDataBean.ResultBean bean = list.get(i);
                // Spacing by 2 puts the labels at x = 2, 4, …, 14; for example i = 6 gives 14,
                // which is still inside the viewport's right edge of 15.
                AxisValue value = new AxisValue((i+1)*2);
                value.setLabel(bean.getPaperName());
                mAxisXValues.add(value);
            }

        }
        Axis axisX = new Axis();
        axisX.setTextSize(10);
        axisX.setTextColor(getResources().getColor(R.color.column_333333));
        axisX.setValues(mAxisXValues);
        return axisX;
    }

    /**
     * Fills in and returns the same data instance that was passed in, holding exactly one line.
     */
    private LineChartData initLine(LineChartData data) {
        ArrayList<Line> lines = new ArrayList<Line>();
        Line line = new Line();//代表一条折线
        lineBasisAttrSet(line, getResources().getColor(R.color.column_ffc002));
        lines.add(line);
        data.setLines(lines);
        return data;
    }

    private void getLineByData(List<SpurtTestDataBean.ResultBean> list, LineChartData data) {
        List<PointValue> mPointValues = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i<7){
                SpurtTestDataBean.ResultBean bean = list.get(i);
                mPointValues.add(new PointValue((i+1)*2, bean.getScore()));
            }
        }
        // Index 0 is the single line added by initLine, so setData must call initLine before this
        // method.
        data.getLines().get(0).setValues(mPointValues);
    }


    private void lineBasisAttrSet(Line line, int color) {
        line.setColor(color);
        line.setShape(ValueShape.CIRCLE);// 形状是圆形
        line.setCubic(false);// 曲线是否平滑
        line.setHasLabels(false);// 曲线的数据坐标是否加上备注
        line.setHasLines(true);// 是否显示折线
        line.setHasPoints(true);//是否显示圆点
        line.setPointRadius(3);
        line.setStrokeWidth(2);
    }

    private void setChartBasisAttr(LineChartView lineChartView, LineChartData data) {
        // The arguments are top, bottom, left, right: top 101 leaves a margin above a score of
        // 100, and x from 1 to 15 frames points 2 to 14.
        Viewport mIndefiniteViewport = initAxesShowLocation(101, 0, 1, 15);
        lineChartView.setLineChartData(data);
        lineChartView.setZoomEnabled(false);
        lineChartView.setScrollEnabled(false);
        lineChartView.setInteractive(true);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setVisibility(VISIBLE);
        // With zoom and scroll off, using the same viewport as both maximum and current keeps the
        // visible range fixed.
        lineChartView.setMaximumViewport(mIndefiniteViewport);
        lineChartView.setCurrentViewport(mIndefiniteViewport);
    }

    private Viewport initAxesShowLocation(float y0, float y1, float x0, float x1) {
        Viewport mIndefiniteViewport = new Viewport();
        mIndefiniteViewport.top = y0;
        mIndefiniteViewport.bottom = y1;
        mIndefiniteViewport.left = x0;
        mIndefiniteViewport.right = x1;
        return mIndefiniteViewport;
    }
}
