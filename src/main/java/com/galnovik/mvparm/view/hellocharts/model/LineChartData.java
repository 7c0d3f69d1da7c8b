/*
 * Bundles what LineChartView draws: an optional left y axis, an optional bottom x axis and the
 * lines. A null axis is skipped, but the lines list is iterated and so must not be null.
 */
package com.galnovik.mvparm.view.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class LineChartData {
    private Axis axisYLeft, axisXBottom;
    private List<Line> lines = new ArrayList<>();

    public Axis getAxisYLeft() { return axisYLeft; }

    public void setAxisYLeft(Axis axisYLeft) { this.axisYLeft = axisYLeft; }

    public Axis getAxisXBottom() { return axisXBottom; }

    public void setAxisXBottom(Axis axisXBottom) { this.axisXBottom = axisXBottom; }

    public List<Line> getLines() { return lines; }

    public void setLines(List<Line> lines) { this.lines = lines; }
}
