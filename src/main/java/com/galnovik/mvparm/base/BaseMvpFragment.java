/*
 * Calls onSupportVisible each time the fragment becomes visible to the user. This happens on
 * resume while the fragment is not hidden, and when its hidden state switches to shown.
 */
package com.galnovik.mvparm.base;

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

    /**
     * Empty hook for subclasses to override.
     */
    public void onSupportVisible() {
    }
}
