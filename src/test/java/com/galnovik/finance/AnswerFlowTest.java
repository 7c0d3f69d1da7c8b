/*
 * Tests the daily tab of HomeActivity and the answer screen, BaseAnswerActivity, against the
 * StubServer on port 18080. Each test taps views and then checks two things: the screen launched,
 * read through started, and the answer mode or indexes left in UserUtils. started takes the next
 * launched intent off Robolectric's queue, so its calls must follow the launch order. answering
 * builds the answer screen from such an intent, and answer then works through it page by page.
 * Network failure is produced by stopping the server and starting a new one, which is stored back
 * into server so that the @After step stops it.
 */
package com.galnovik.finance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.spurt.SpurtTestActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** The daily tab and the answer screen. */
public class AnswerFlowTest extends AppTestSupport {

    /**
     * A null intent is passed in practiceSubmitsFinishOrStayOnError, so the screen then runs only
     * on what UserUtils holds. The wait for a shown text containing "1/" keeps callers from
     * tapping a page that has not loaded yet.
     */
    private static BaseAnswerActivity answering(Intent intent) {
        BaseAnswerActivity activity = Robolectric.buildActivity(BaseAnswerActivity.class, intent).setup().get();
        waitUntil(() -> findText(root(activity), "1/") != null);
        return activity;
    }

    /** Taps the options of letters on every question, then hands in. */
    private static BaseAnswerActivity answer(BaseAnswerActivity activity, String letters) {
        View root = root(activity);
        TextView next = root.findViewById(R.id.tv_answer_next);
        boolean last;
        do {
            // A letter is tapped only when its option is on the current page. click itself would
            // wait for the text and fail after ten seconds, so with "ABD" a page that has no D
            // just skips it.
            for (char letter : letters.toCharArray()) {
                if (findText(root, letter + ". ") != null) {
                    click(root, letter + ". ");
                }
            }
            // This is read before the tap, because the tap that hands in may finish the screen.
            // With five questions, for example, the button is tapped four times to move on and a
            // fifth time when it reads 交卷.
            last = next.getText().equals("交卷");
            next.performClick();
        } while (!last);
        // Returning the same activity lets callers chain waitUntil(answer(...)::isFinishing).
        return activity;
    }

    private static HomeActivity dailyTab() {
        HomeActivity home = open(HomeActivity.class, null);
        // The wait for "今日进度：0/5" below shows that the daily progress reply has arrived before any
        // test taps the tab.
        home.showFragment(1, 0);
        waitUntil(() -> findText(root(home), "今日进度：0/5") != null);
        return home;
    }

    @Test
    public void dailyTabShowsProgressAndJumps() throws Exception {
        HomeActivity home = dailyTab();
        View root = root(home);
        TextView lookback = root.findViewById(R.id.tv_selectday_lookback);
        // findText returns the first shown text containing "套", so this checks the set counter
        // only if no earlier view contains that character.
        assertEquals("0/2 套", findText(root, "套").getText().toString());
        refresh((SwipeRefreshLayout) root.findViewById(R.id.srl_dailycontact));
        // Each continue button is checked right after its tap, since started consumes one intent
        // at a time.
        root.findViewById(R.id.tv_today_continue).performClick();
        started(home, BaseAnswerActivity.class);
        assertEquals("TabIntelligentLearnAITest", UserUtils.getAnswerModel());
        assertEquals(5, UserUtils.getQuestionNumber());
        root.findViewById(R.id.tv_today_master_continue).performClick();
        started(home, BaseAnswerActivity.class);
        assertEquals("NewDaysMonthsWeakReinforcementExercise", UserUtils.getAnswerModel());
        root.findViewById(R.id.tv_test_paper_continue).performClick();
        started(home, SpurtTestActivity.class);

        // Stepping the calendar back clears the selection ("未选择"). Picking day 28 turns the button
        // into a make-up ("补卡"), which launches answering with isToday false and day "28".
        click(root, "<");
        assertEquals("未选择", lookback.getText().toString());
        click(root, "28");
        assertEquals("补卡", lookback.getText().toString());
        lookback.performClick();
        started(home, BaseAnswerActivity.class);
        assertFalse(UserUtils.isToday());
        assertEquals("28", UserUtils.getDay());
        // After two forward steps the calendar shows a 28 that cannot be tapped; the wait covers
        // the calendar redrawing.
        click(root, ">");
        click(root, ">");
        View calendar = root.findViewById(R.id.hpc_hommepagecalender);
        waitUntil(() -> findText(calendar, "28") != null);
        assertFalse(findText(calendar, "28").isClickable());
    }

    @Test
    public void madeUpDayIsHandedInThenReviewed() {
        HomeActivity home = dailyTab();
        View root = root(home);
        click(root, "<");
        click(root, "28");
        click(root, "补卡");
        // Every question of the made-up day is handed in with A. The test then waits for that
        // screen to finish and for "回看" to appear on the tab.
        BaseAnswerActivity answering = answer(answering(started(home, BaseAnswerActivity.class)), "A");
        waitUntil(answering::isFinishing);
        waitUntil(() -> findText(root, "回看") != null);
        root.findViewById(R.id.tv_today_master_continue).performClick();
        // The second continue button hands in B, so the review below must show the earlier A and
        // not these answers.
        waitUntil(answer(answering(started(home, BaseAnswerActivity.class)), "B")::isFinishing);
        click(root, "回看");
        BaseAnswerActivity review = answering(started(home, BaseAnswerActivity.class));
        // Mode 2 is the review mode; answering a new paper leaves 1 in UserUtils, as
        // MondayTestActivity shows in HomeTabTest.
        assertEquals(2, UserUtils.getProblemMode());
        // On all five review pages the user's answer reads A.
        for (int i = 0; i < 5; i++) {
            assertNotNull(findText(root(review), "你的答案：A\n"));
            review.findViewById(R.id.tv_answer_next).performClick();
        }
    }

    @Test
    public void practiceSubmitsFinishOrStayOnError() {
        // Course "1", point "12" and restart index "1" are set before the loop, so each answer
        // model has the data it reads when built from a null intent.
        useCourse("1");
        UserUtils.saveCustomizePoint("12", "1");
        UserUtils.saveIsRestartIndex("1");
        for (String model : new String[]{"TabIntelligentLearnAITest", "NewDaysMonthsWeakReinforcementExercise",
                "NewSpecialBreakWrongCollectionExercise", "TabUserDefinedChapterExercise"}) {
            UserUtils.setAnswerModel(model);
            waitUntil(answer(answering(null), "ABD")::isFinishing);
        }
        RecyclerView bin = open(RecycleBinActivity.class, null).findViewById(R.id.rcv_testcollect);
        // After the four papers are handed in, the recycle bin lists four entries.
        waitUntil(() -> bin.getAdapter().getItemCount() == 4);

        BaseAnswerActivity failed = answering(null);
        // The server stops only after the screen has loaded, so the questions show but the hand-in
        // fails. The screen then stays open with a toast.
        server.stop();
        answer(failed, "C");
        waitUntil(() -> "网络连接失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.isFinishing());
        server = StubServer.start(18080);
        // The button still reads 交卷, so one more tap retries the hand-in against the new server.
        failed.findViewById(R.id.tv_answer_next).performClick();
        waitUntil(failed::isFinishing);
        UserUtils.setAnswerModel("ReViewTabUserDefinedChapterExercise");
        UserUtils.setProblemMode(2);
        // In review mode with the chapter review model, the answer C handed in on the retry is
        // shown.
        assertNotNull(findText(root(answering(null)), "你的答案：C\n"));
    }

    @Test
    public void weeklyPaperHandedInOpensItsReportWhoseBackReviews() {
        HomeActivity home = open(HomeActivity.class, null);
        waitUntil(() -> findText(root(home), "第3周周测") != null);
        home.findViewById(R.id.btn_monday_test_start).performClick();
        BaseAnswerActivity answering = answer(answering(started(home, BaseAnswerActivity.class)), "A");
        waitUntil(answering::isFinishing);
        // The home tab's tv_monday_test_tp changes to "20" once the hand-in has gone through.
        waitUntil(() -> ((TextView) home.findViewById(R.id.tv_monday_test_tp)).getText().toString().equals("20"));
        Intent intent = started(answering, ReportfInfoActivity.class);
        // The report is opened with isanswer true. Because of that, the back key below opens a
        // review; without it, in ScreensTest, back just finishes the report.
        assertTrue(intent.getBooleanExtra("isanswer", false));
        ReportfInfoActivity report = Robolectric.buildActivity(ReportfInfoActivity.class, intent).setup().get();
        waitUntil(() -> "第3周周测".equals(report.getTitle()));
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        BaseAnswerActivity review = Robolectric.buildActivity(BaseAnswerActivity.class, started(report, BaseAnswerActivity.class)).setup().get();
        waitUntil(() -> findText(root(review), "你的答案：A\n正确答案：ABD") != null);
        // With paper 101 and index 2 stored, an answer screen built with no intent shows the saved
        // answer AB.
        UserUtils.savePaperId(101);
        UserUtils.savevoluntarilyIndex(2);
        BaseAnswerActivity first = Robolectric.buildActivity(BaseAnswerActivity.class).setup().get();
        waitUntil(() -> findText(root(first), "你的答案：AB\n") != null);
    }

    @Test
    public void sprintPaperIsHandedInWhenItsTimeRunsOut() {
        useCourse("1");
        ActivityController<SpurtTestActivity> controller = Robolectric.buildActivity(SpurtTestActivity.class).setup();
        SpurtTestActivity list = controller.get();
        click(root(list), "冲刺模拟卷（二）");
        CreateTestActivity create = Robolectric.buildActivity(CreateTestActivity.class, started(list, CreateTestActivity.class)).setup().get();
        waitUntil(() -> findText(root(create), "120分钟") != null);
        // The introduction screen finishes itself once the paper has been created, and its intent
        // carries on to the answer screen.
        create.findViewById(R.id.tv_start).performClick();
        waitUntil(create::isFinishing);
        BaseAnswerActivity answering = Robolectric.buildActivity(BaseAnswerActivity.class, started(create, BaseAnswerActivity.class)).setup().get();
        // The title counts down from 120 minutes.
        waitUntil(() -> "剩余120分钟".equals(answering.getTitle().toString()));
        answering.findViewById(R.id.tv_answer_next).performClick();
        click(root(answering), "A. ");
        // Moving the main looper's clock forward 120 minutes lets the countdown run out, so the
        // paper is handed in without tapping 交卷. The report screen is launched next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));
        waitUntil(answering::isFinishing);
        started(answering, ReportfInfoActivity.class);
        // The list screen is paused and resumed, and after that it shows the new score, 16分.
        controller.pause().resume();
        waitUntil(() -> findText(root(list), "16分") != null);
    }
}
