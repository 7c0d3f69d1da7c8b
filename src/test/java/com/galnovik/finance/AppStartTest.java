package com.galnovik.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.mvparm.base.MvpApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1: the app's start.
 */
public class AppStartTest extends AppTestSupport {

    @Test
    public void startRunsTheSdksAndOpensHomeWithFourTabs() {
        assertNotNull(MyApplication.api);
        assertFalse(MvpApplication.getContext().getSharedPreferences("user", 0).getBoolean("testAcIsShow", true));
        waitUntil(() -> !ShadowLog.getLogsForTag("@@").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("@@").get(0).msg.contains("false"));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_home_content) {
                fragments.add(fragment);
            }
        }
        assertEquals(4, fragments.size());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(3).isHidden());

        activity.findViewById(R.id.iv_head_photo).performClick();
        waitUntil(() -> activity.getPos() == 3);
        assertEquals(3, activity.getPos());
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(3).isHidden());
    }
}
