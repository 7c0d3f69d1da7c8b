/*
 * One axis tick: a fixed position and a label that defaults to the float's text. For example, 20
 * shows as "20.0" until setLabel replaces it.
 */
package com.galnovik.mvparm.view.hellocharts.model;

public class AxisValue {
    private final float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
        this.label = String.valueOf(value);
    }

    public float getValue() { return value; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }
}
