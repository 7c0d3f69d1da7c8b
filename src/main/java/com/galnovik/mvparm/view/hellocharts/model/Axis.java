/*
 * Configuration for one chart axis: tick values with labels, text size in dp and text color, plus
 * three drawing flags that LineChartView reads. The separation line defaults to on; grid lines and
 * the pass line default to off.
 */
package com.galnovik.mvparm.view.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Axis {
    private List<AxisValue> values = new ArrayList<>();
    private int textSize = 12;
    private int textColor = 0xFF333333;
    /**
     * LineChartView reads hasLines and haspassLine only for the left y axis. haspassLine draws a
     * red horizontal line at data value 60, and the bottom axis ignores both flags.
     */
    private boolean hasSeparationLine = true, hasLines, haspassLine;

    public List<AxisValue> getValues() { return values; }

    public void setValues(List<AxisValue> values) { this.values = values; }

    public int getTextSize() { return textSize; }

    public void setTextSize(int textSize) { this.textSize = textSize; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int textColor) { this.textColor = textColor; }

    public boolean hasSeparationLine() { return hasSeparationLine; }

    public void setHasSeparationLine(boolean hasSeparationLine) { this.hasSeparationLine = hasSeparationLine; }

    public boolean hasLines() { return hasLines; }

    public void setHasLines(boolean hasLines) { this.hasLines = hasLines; }

    public boolean hasPassLine() { return haspassLine; }

    public void setHaspassLine(boolean haspassLine) { this.haspassLine = haspassLine; }
}
