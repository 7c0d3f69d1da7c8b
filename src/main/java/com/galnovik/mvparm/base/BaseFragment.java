/*
 * Base fragment that inflates the subclass layout, then runs initView, initData and initListener
 * in that order once the view exists. findView searches that root view, so it works only after
 * onCreateView. The fragment is its own click listener, with an empty onClick that subclasses
 * override, and offers jump helpers to start activities.
 */
package com.galnovik.mvparm.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View mRootView;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    protected void jump(Class<?> cls, Activity activity) {
        activity.startActivity(new Intent(activity, cls));
    }

    protected void jump(Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(getActivity(), cls);
        // This overload always puts the bundle into the intent; unlike the toolbar activity's
        // jump, it has no null check.
        intent.putExtras(bundle);
        startActivity(intent);
        if (finish) {
            // Passing true finishes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }
}
