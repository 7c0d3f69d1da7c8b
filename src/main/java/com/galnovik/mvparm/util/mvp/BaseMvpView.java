/*
 * Hooks a view implements to show a loading indicator and dismiss it.
 */
package com.galnovik.mvparm.util.mvp;

public interface BaseMvpView {
    void showLoading();

    void dismiss();
}
