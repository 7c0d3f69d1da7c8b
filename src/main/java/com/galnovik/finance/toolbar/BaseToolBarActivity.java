/*
 * Base screen with a title bar. onCreate sets the shared toolbar layout, inflates the subclass
 * layout into its content frame, then calls initView, initData and initListener in that order, so
 * subclasses can find their views in initView and use them in the later steps. The left toolbar
 * view runs actionLeft, which finishes the screen by default; the right one runs actionRight,
 * which does nothing by default, and setRightText also makes that view visible. jump starts
 * another activity, optionally with extras and optionally finishing this one.
 */
package com.galnovik.finance.toolbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.mvparm.util.mvp.BaseMvpView;
import com.galnovik.mvparm.util.mvp.BasePresenter;

public abstract class BaseToolBarActivity extends FragmentActivity implements View.OnClickListener, BaseMvpView {
    private TextView tvTitle, tvRight;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        tvRight = findViewById(R.id.tv_toolbar_right);
        findViewById(R.id.tv_toolbar_left).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // With attachToRoot set to true, the subclass layout becomes part of this activity's
        // hierarchy, so subclasses find their views with the activity's findViewById.
        LayoutInflater.from(this).inflate(getContentView(), findViewById(R.id.fl_toolbar_content), true);
        BasePresenter.create(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Sets both the activity title and the toolbar text, so it works only after onCreate has
        // found tvTitle.
        tvTitle.setText(title);
    }

    protected void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    protected void disableDivider() {
        findViewById(R.id.v_toolbar_divider).setVisibility(View.GONE);
    }

    protected void actionLeft() {
        finish();
    }

    protected void actionRight() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_toolbar_left) {
            actionLeft();
        } else if (v.getId() == R.id.tv_toolbar_right) {
            actionRight();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismiss() {
    }

    protected void jump(Class<?> cls) {
        jump(cls, false);
    }

    protected void jump(Class<?> cls, boolean finish) {
        jump(cls, null, finish);
    }

    protected void jump(Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, cls);
        // A null bundle simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}
