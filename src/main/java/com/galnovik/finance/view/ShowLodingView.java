/*
 * Text view for empty and error messages: setStatus shows the message and picks one text colour
 * for ERROR and another for EMPTY.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowLodingView extends TextView {

    public enum Status {EMPTY, ERROR}

    public ShowLodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(Status status, String msg) {
        setText(msg);
        setTextColor(status == Status.ERROR ? 0xFFE53935 : 0xFF999999);
    }
}
