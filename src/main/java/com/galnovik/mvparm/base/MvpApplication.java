/*
 * Stores the application context in a static field at startup and initializes the toast library,
 * so static helpers can reach both.
 */
package com.galnovik.mvparm.base;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;

public class MvpApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
