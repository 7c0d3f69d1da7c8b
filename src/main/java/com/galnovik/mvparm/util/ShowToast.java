/*
 * Shows a message through ToastUtils, which MvpApplication initializes in onCreate.
 */
package com.galnovik.mvparm.util;

import com.hjq.toast.ToastUtils;

public class ShowToast {
    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
