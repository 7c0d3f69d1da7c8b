package com.galnovik.mvparm.base;

/**
 * Calls onSupportVisible() whenever the fragment is shown: on resume while not hidden, and when
 * it is un-hidden.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSupportVisible();
        }
    }

    public void onSupportVisible() {
    }
}
