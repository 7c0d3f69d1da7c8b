/*
 * Tests the collection list, the paper introduction screen, the chapter lists, the report screen
 * and the sprint score chart. Most tests open a screen with extras or with values stored in
 * UserUtils, wait for text from the StubServer, tap, and then check both the launched screen and
 * what UserUtils now holds. Failure cases stop the server and start a new one, stored back into
 * server. The chart test uses no server; it draws the chart into a bitmap and checks pixels.
 */
package com.galnovik.finance;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.collect.TestCollectActivity;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.view.hellocharts.view.SpurtTestCharts;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The collection, test introduction, chapter lists, report and sprint screens. */
public class ScreensTest extends AppTestSupport {

    @Test
    public void collectionOpensRemovesAndShowsEmptyOnFailure() throws Exception {
        useCourse("1");
        TestCollectActivity activity = open(TestCollectActivity.class, null);
        View root = root(activity);
        RecyclerView list = root.findViewById(R.id.rcv_testcollect);
        SwipeRefreshLayout refresh = root.findViewById(R.id.srl_testcollect);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Tapping a row opens the answer screen at index 1 and stores the whole collection of four
        // questions in UserUtils.
        click(root, "属于资产的是");
        started(activity, BaseAnswerActivity.class);
        assertEquals(1, UserUtils.getvoluntarilyIndex());
        assertEquals(4, UserUtils.getCollectTest().getResult().size());
        // click taps the first "取消收藏" it finds. The stub server's reply both shows the success
        // toast and leaves three rows.
        click(root, "取消收藏");
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        server.stop();
        // With the server down the refresh fails, the list empties and the empty view shows. A
        // refresh against a new server hides it again.
        refresh(refresh);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_recycle_bin_empty).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        server = StubServer.start(18080);
        refresh(refresh);
        assertEquals(View.GONE, root.findViewById(R.id.rl_recycle_bin_empty).getVisibility());
    }

    @Test
    public void createTestShowsIntroductionCreatesOrKeepsOrCloses() {
        useCourse("1");
        // Type 0 shows the 10-minute introduction, and starting it creates paper 1001.
        UserUtils.setExaminationType(0);
        CreateTestActivity activity = open(CreateTestActivity.class, null);
        waitUntil(() -> findText(root(activity), "10分钟") != null);
        activity.findViewById(R.id.tv_start).performClick();
        waitUntil(activity::isFinishing);
        started(activity, BaseAnswerActivity.class);
        assertEquals(1001, UserUtils.getPaperId());

        UserUtils.setExaminationType(1);
        CreateTestActivity paper = open(CreateTestActivity.class, null);
        waitUntil(() -> findText(root(paper), "满分100分，及格60分") != null);
        server.stop();
        // With type 1 the introduction has loaded, but creating the paper fails. The toast shows
        // and the screen stays open.
        paper.findViewById(R.id.tv_start).performClick();
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paper.isFinishing());

        server = StubServer.start(18080);
        UserUtils.setExaminationType(2);
        Bundle extras = new Bundle();
        extras.putInt("PaperID", 999);
        // With type 2 and PaperID 999 the screen finishes on its own, without a tap on start.
        CreateTestActivity sprint = open(CreateTestActivity.class, extras);
        waitUntil(sprint::isFinishing);
    }

    private static ChapterListActivity chapters(int type, String outline) {
        useCourse("1");
        Bundle extras = new Bundle();
        extras.putInt("START_CHAPTER_TYPE", type);
        extras.putString("START_CHAPTER_TYPE_COUSERID_KEY", "1");
        extras.putString("START_CHAPTER_TYPE_DAGANGID_KEY", outline);
        ChapterListActivity activity = open(ChapterListActivity.class, extras);
        // Every call waits for "第二章 资产", so a list that loads no chapters fails here after ten
        // seconds.
        waitUntil(() -> findText(root(activity), "第二章 资产") != null);
        return activity;
    }

    @Test
    public void chapterPracticeExpandsOneOutlineAndStartsOrOffersRedo() {
        // An outline id of 99 must still load the chapter list before the run with outline "1"
        // below.
        chapters(1, "99");
        ChapterListActivity activity = chapters(1, "1");
        View root = root(activity);
        assertEquals("共10题", ((TextView) root.findViewById(R.id.chapter_totlenumber)).getText().toString());
        // Starting a point from the list stores point "12", one question number and restart index
        // "0".
        click(root, "会计等式");
        started(activity, BaseAnswerActivity.class);
        assertEquals("12", UserUtils.getPointId());
        assertEquals(1, UserUtils.getQuestionNumber());
        assertEquals("0", UserUtils.getIsRestartIndex());

        // Tapping the second chapter collapses the first, so its point "会计等式" is no longer shown.
        click(root, "第二章 资产");
        assertNull(findText(root, "会计等式"));
        click(root, "货币资金");
        // 货币资金 opens a dialog. Its "回看" button opens the classified list for point "21", and its
        // confirm button, on a second tap, starts a redo with restart index "1".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回看");
        assertEquals("21", started(activity, ChapterClassifyListActivity.class).getStringExtra("Pointid"));
        click(root, "货币资金");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        started(activity, BaseAnswerActivity.class);
        assertEquals("1", UserUtils.getIsRestartIndex());
    }

    @Test
    public void wrongSummaryHasFooterBinPointReviewAndStart() {
        ChapterListActivity activity = chapters(2, null);
        View root = root(activity);
        // Type 2 with no outline shows the wrong-question summary and its footer text.
        assertNotNull(findText(root, "做对的错题将移入回收站"));
        root.findViewById(R.id.tv_toolbar_right).performClick();
        started(activity, RecycleBinActivity.class);
        click(root, "第一章 会计概述");
        // Opening one wrong question is a review (mode 2) of the chapter's wrong list. The start
        // button instead begins a practice of the collected wrong questions.
        click(root, "错题 1");
        started(activity, BaseAnswerActivity.class);
        assertEquals("TabUserDefinedWrongList", UserUtils.getAnswerModel());
        assertEquals(2, UserUtils.getProblemMode());
        click(root, "开始错题练习");
        started(activity, BaseAnswerActivity.class);
        assertEquals("NewSpecialBreakWrongCollectionExercise", UserUtils.getAnswerModel());
    }

    @Test
    public void reportShowsScoreAndOpensQuestionThenBackFinishes() {
        useCourse("1");
        Bundle extras = new Bundle();
        extras.putInt("PaperID", 101);
        ReportfInfoActivity activity = open(ReportfInfoActivity.class, extras);
        View root = root(activity);
        // Paper 101 comes back with a score of 60 and the title "第1周周测".
        waitUntil(() -> findText(root, "本次得分60分，超过了30%的同学") != null);
        assertEquals("第1周周测", activity.getTitle());
        root.findViewById(R.id.tv_report_cell).performClick();
        started(activity, BaseAnswerActivity.class);
        assertEquals(1, UserUtils.getvoluntarilyIndex());
        // Opened without isanswer, the report finishes on the back key.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sprintChartDrawsUpToSevenScoresOnTheHundredScale() {
        SpurtTestCharts chart = new SpurtTestCharts(RuntimeEnvironment.getApplication(), null);
        // There are eight scores, but the loop below checks only the first seven, matching the
        // chart's limit of seven points.
        Integer[] scores = {100, 0, 50, 70, 20, 90, 60, 30};
        StringBuilder json = new StringBuilder("[");
        for (int score : scores) {
            json.append("{PaperName:'',Score:").append(score).append("},");
        }
        // Gson parses leniently here, so the unquoted names and single-quoted strings are read.
        chart.setData(Arrays.asList(new Gson().fromJson(json + "]", SpurtTestDataBean.ResultBean[].class)));
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        chart.layout(0, 0, 480, chart.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(480, chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int line = chart.getResources().getColor(R.color.column_ffc002);
        for (int i = 0; i < 7; i++) {
            // Inside 24-pixel padding the 432-pixel width is split into seven slots, and this is
            // the centre of slot i. For i = 0 that is 24 + 432/14 ≈ 54.9, so column 54.
            float x = 24 + (i * 2 + 1) / 14f * 432;
            // Scores map onto a scale of 101 between the top and bottom padding. Score 100 lands
            // just below the top edge at 24 + (h − 48)/101, and score 0 lands at h − 24.
            float y = 24 + (101 - scores[i]) / 101f * (chart.getHeight() - 48);
            // The pixel's packed ARGB value must be within 0x1000 of the line colour, so it may
            // differ from the line only slightly in its green and blue bytes.
            assertTrue(Math.abs(line - bitmap.getPixel((int) x, (int) y)) < 0x1000);
        }
    }
}
