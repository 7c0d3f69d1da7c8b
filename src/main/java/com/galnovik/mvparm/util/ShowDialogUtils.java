/*
 * Process-wide singleton that holds at most one progress dialog. Showing a new dialog first
 * dismisses the previous one, and dismiss always clears the reference.
 */
package com.galnovik.mvparm.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ShowDialogUtils {
    private static final ShowDialogUtils instance = new ShowDialogUtils();
    private ProgressDialog dialog;

    public static ShowDialogUtils getInstance() {
        return instance;
    }

    public void showProgressDialog(Context context, String msg) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog is not showing, so the old dialog and its
        // context are not kept.
        dialog = null;
    }
}
