/*
 * Two-button dialog whose button labels are fixed at construction and whose title can be set
 * later. A tap on confirm calls confirm on the registered oncheck, and a tap on the other button
 * calls cancel. setOncheck must be called before either button is tapped.
 */
package com.galnovik.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;

public class DialogUtils extends Dialog implements View.OnClickListener {
    private TextView title;
    private oncheck oncheck;

    public interface oncheck {
        void confirm();

        void cancel();
    }

    public DialogUtils(Context context, String confirm, String cancel) {
        super(context);
        setContentView(R.layout.dialog_utils);
        title = findViewById(R.id.tv_dialog_title);
        TextView confirmView = findViewById(R.id.tv_dialog_confirm);
        TextView cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView.setText(confirm);
        cancelView.setText(cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setOncheck(oncheck oncheck) {
        this.oncheck = oncheck;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            oncheck.confirm();
        } else {
            oncheck.cancel();
        }
    }
}
