/*
 * Linear layout manager that reports it cannot scroll vertically, so a list using it never scrolls
 * vertically by itself.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
