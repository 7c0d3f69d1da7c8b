package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * Stands in for the small toast library (com.hjq.toast), which no registry here serves:
 * init keeps the application, show makes a short Toast.
 */
public final class ToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
