/*
 * Scroll directions passed to LineChartView.setContainerScrollEnabled.
 */
package com.galnovik.mvparm.view.hellocharts.gesture;

public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
