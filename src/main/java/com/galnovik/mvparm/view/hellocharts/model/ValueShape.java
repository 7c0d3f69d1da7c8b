/*
 * Point shapes a Line can carry; CIRCLE is the only value.
 */
package com.galnovik.mvparm.view.hellocharts.model;

public enum ValueShape {
    CIRCLE
}
