/*
 * Hosts the four main pages as fragments switched by a bottom tab bar, and relays refresh events.
 * All fragments are added once at creation, with all but the first hidden, so switching tabs only
 * hides and shows pages and keeps their state. pos tracks the visible tab, and TABS and fragments
 * share indexes. A HomeNeedRefreshBean is rebroadcast as a HomePageRefreshBean.
 */
package com.galnovik.finance.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.course.CourseFragment;
import com.galnovik.finance.dailycontact.DailyContactFragment;
import com.galnovik.finance.mine.MineFragment;
import com.galnovik.finance.question.QuestionFragment;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Tab view ids in the same order as the fragments array; entry i of each belongs to the same
     * page.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_daily, R.id.tv_tab_question, R.id.tv_tab_mine};
    private Fragment[] fragments;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragments = new Fragment[]{CourseFragment.newInstance(), new DailyContactFragment(), new QuestionFragment(), new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_home_content, fragments[i]);
            if (i != 0) {
                transaction.hide(fragments[i]);
            }
            findViewById(TABS[i]).setOnClickListener(this);
        }
        transaction.commit();
        findViewById(TABS[0]).setSelected(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showFragment(int show, int hide) {
        // Reselecting the current tab does nothing.
        if (show == hide) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragments[hide]).show(fragments[show]).commit();
        findViewById(TABS[hide]).setSelected(false);
        findViewById(TABS[show]).setSelected(true);
        pos = show;
    }

    public int getPos() {
        return pos;
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked tab's index; the third tab gives showFragment(2, pos).
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                showFragment(i, pos);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeNeedRefreshBean event) {
        // Turns the answer screens' refresh request into a page-level refresh that the home pages
        // can subscribe to.
        EventBus.getDefault().post(new HomePageRefreshBean());
    }
}
