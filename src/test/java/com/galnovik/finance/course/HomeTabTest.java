/*
 * Tests the home tab and the weekly test page against the StubServer. loadedHome opens
 * HomeActivity and waits until the weekly entry "第3周周测" shows, which means the course, profile and
 * weekly replies have been applied. The tests then read view texts with text, tap views, and check
 * the launched screen through started together with the paper, mode and model stored in UserUtils.
 * Course switching and failure cases stop and restart the server as the other test classes do.
 */
package com.galnovik.finance.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.AppTestSupport;
import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.mondaytest.tabulation.MondayTestActivity;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home tab and the weekly test page. */
public class HomeTabTest extends AppTestSupport {

    /**
     * This throws ClassCastException when id is not a TextView and NullPointerException when it is
     * not in the tree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static HomeActivity loadedHome() {
        HomeActivity activity = open(HomeActivity.class, null);
        waitUntil(() -> findText(root(activity), "第3周周测") != null);
        return activity;
    }

    @Test
    public void homeTabShowsCourseProfileAndWeeklySummaryScansAndRefreshes() throws Exception {
        HomeActivity activity = loadedHome();
        View root = root(activity);
        assertEquals("初级会计实务", text(root, R.id.tv_title));
        assertEquals(3, UserUtils.getThId());
        // This makes sure the course request did not fail for lack of a course id.
        assertNotEquals("缺少参数: course_id", ShadowToast.getTextOfLatestToast());
        assertEquals("学员小李", UserUtils.getPersonInfo("nickname"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_home_viphg).getVisibility());
        assertEquals("5", text(root, R.id.tv_monday_test_testnumber));
        // The start button's text colour must be C22, the colour used while the weekly test is
        // still open to start.
        assertEquals(root.getResources().getColor(R.color.C22), ((TextView) root.findViewById(R.id.btn_monday_test_start)).getCurrentTextColor());
        root.findViewById(R.id.iv_scan_code).performClick();
        started(activity, QrCodeActivity.class);
        refresh((SwipeRefreshLayout) root.findViewById(R.id.srl_monday_test));
    }

    @Test
    public void coursePickerNeedsTheListThenSwitchesAndReloads() {
        // Without the server no course list loads, so tapping the title only shows the "暂无课程信息"
        // toast.
        server.stop();
        HomeActivity activity = open(HomeActivity.class, null);
        View root = root(activity);
        root.findViewById(R.id.tv_title).performClick();
        assertEquals("暂无课程信息", ShadowToast.getTextOfLatestToast());

        server = StubServer.start(18080);
        // Switching to tab 1 and back to tab 0 is what the test relies on for the home tab to load
        // again from the new server.
        activity.showFragment(1, 0);
        activity.showFragment(0, 1);
        waitUntil(() -> findText(root, "第3周周测") != null);
        root.findViewById(R.id.tv_title).performClick();
        // The picker is the latest PopupWindow. Choosing the second course stores id "2" and
        // renames the title.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "经济法基础");
        assertEquals("2", UserUtils.getCurrentCourseId());
        assertEquals("经济法基础", text(root, R.id.tv_title));
        // The other course has no weekly tests, so the entry disappears and the count becomes "0".
        waitUntil(() -> findText(root, "第3周周测") == null && text(root, R.id.tv_monday_test_testnumber).equals("0"));
        assertEquals("经济法基础", text(root, R.id.tv_monday_test_subject));
    }

    @Test
    public void startAndReportListJumps() {
        HomeActivity activity = loadedHome();
        View root = root(activity);
        root.findViewById(R.id.btn_monday_test_start).performClick();
        started(activity, BaseAnswerActivity.class);
        // Starting the weekly test stores paper 103. "查看报告" below opens the report of paper 102,
        // and "回看" opens that paper in review mode 2.
        assertEquals(103, UserUtils.getPaperId());
        assertEquals("TabIntelligentLearnDaysMonths", UserUtils.getAnswerModel());

        click(root, "查看报告");
        assertEquals(102, started(activity, ReportfInfoActivity.class).getIntExtra("PaperID", 0));
        click(root, "回看");
        started(activity, BaseAnswerActivity.class);
        assertEquals(2, UserUtils.getProblemMode());
        assertEquals("NewReViewDaysMonthsWeekTest", UserUtils.getAnswerModel());
    }

    @Test
    public void weeklyTestPageShowsSummaryListAndStarts() throws Exception {
        useCourse("1");
        MondayTestActivity activity = open(MondayTestActivity.class, null);
        View root = root(activity);
        waitUntil(() -> findText(root, "第3周周测") != null);
        assertEquals("每周一测", activity.getTitle());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rcv_monday_test_list)).getAdapter().getItemCount());
        click(root, "开始答题");
        started(activity, BaseAnswerActivity.class);
        // Mode 1 is stored when a new paper is started, as opposed to 2 for reviews.
        assertEquals(1, UserUtils.getProblemMode());
        refresh((SwipeRefreshLayout) root.findViewById(R.id.srl_monday_test));
    }
}
