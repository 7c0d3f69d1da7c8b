package com.galnovik.finance.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For lists inside a scrolling page: the page scrolls, the list does not.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
