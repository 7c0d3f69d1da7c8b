/*
 * Fragment that shows the daily practice dashboard: yesterday's and today's question progress, a
 * countdown in days, a month calendar of daily tasks, sprint test papers and weak-point
 * reinforcement. Pull-to-refresh posts a HomeNeedRefreshBean; when a HomePageRefreshBean comes
 * back on the main thread, DailyFrDataOperate loads data for the calendar's selected year and
 * month. resultDailyContactData then fills the views. It also stores todayDone, todayTotal and
 * todayType, which the click handler and handleCurrentSelectCalendarBean read later. The EventBus
 * registration made in initView is paired with the unregister in onDestroy.
 */
package com.galnovik.finance.dailycontact;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.spurt.SpurtTestActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ColorArcProgressBar;
import com.galnovik.mvparm.base.BaseFragment;
import com.galnovik.mvparm.http.httpbean.DailyContactBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.calendar.HomePageCalender;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DailyFrDataOperateCallback so that DailyFrDataOperate, which is built with this
 * fragment, can hand loaded results to resultDailyContactData.
 */
public class DailyContactFragment extends BaseFragment implements DailyFrDataOperateCallback {

    private SwipeRefreshLayout srl_dailycontact;
    private TextView mTv_distance_success_day;
    private ColorArcProgressBar mCpb_selectday_schedule;
    private TextView mTv_selectday_lookback;
    private HomePageCalender mHpc_hommepagecalender;
    private TextView mTv_yesterday_progress;
    private TextView mTv_today_progress;
    private TextView mTv_today_continue;
    private RelativeLayout mRl_today_continue;
    private TextView mTv_scored_last_testpaper;
    private TextView mTv_scored_this_testpaper;
    private TextView mTv_test_paper_continue;
    private RelativeLayout mRl_test_paper_continue;
    private TextView mTv_yesterday_master;
    private TextView mTv_today_master;
    private TextView mTv_today_master_continue;
    private RelativeLayout mRl_today_master_continue;

    private DailyFrDataOperate dailyFrDataOperate;
    /**
     * Calendar cell the user last picked. It is null until a day is selected and is cleared again
     * on every month change; the lookback button does nothing while it is null.
     */
    private DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean currentSelectCalendarBean;

    /**
     * Copied from the last loaded today task. Clicks use them to work out how many questions to
     * open.
     */
    private int todayDone, todayTotal;
    /**
     * Stays -1 until the first load. Every check below treats -1 like 2, so early clicks take the
     * review path.
     */
    private int todayType = -1;//0 未开始  1 进行中  2 完成  这个值存储的是今日练习状态

    @Override
    protected int getContentView() {
        return R.layout.fr_daily_contact;
    }

    @Override
    protected void initView() {
        // Must happen before any refresh event is posted, or this fragment would miss the
        // HomePageRefreshBean that triggers loading.
        EventBus.getDefault().register(this);

        srl_dailycontact = findView(R.id.srl_dailycontact);

        mTv_distance_success_day = findView(R.id.tv_distance_success_day);
        mCpb_selectday_schedule = findView(R.id.cpb_selectday_schedule);
        mTv_selectday_lookback = findView(R.id.tv_selectday_lookback);
        mHpc_hommepagecalender = findView(R.id.hpc_hommepagecalender);

        mTv_yesterday_progress = findView(R.id.tv_yesterday_progress);
        mTv_today_progress = findView(R.id.tv_today_progress);
        mTv_today_continue = findView(R.id.tv_today_continue);
        mRl_today_continue = findView(R.id.rl_today_continue);

        mTv_scored_last_testpaper = findView(R.id.tv_scored_last_testpaper);
        mTv_scored_this_testpaper = findView(R.id.tv_scored_this_testpaper);
        mTv_test_paper_continue = findView(R.id.tv_test_paper_continue);
        mRl_test_paper_continue = findView(R.id.rl_test_paper_continue);

        mTv_yesterday_master = findView(R.id.tv_yesterday_master);
        mTv_today_master = findView(R.id.tv_today_master);
        mTv_today_master_continue = findView(R.id.tv_today_master_continue);
        mRl_today_master_continue = findView(R.id.rl_today_master_continue);
    }

    @Override
    protected void initData() {
        // Must exist before onMessageEvent or onMonthChange run, since both call it.
        dailyFrDataOperate = new DailyFrDataOperate(this);
    }

    @Override
    protected void initListener() {
        srl_dailycontact.setOnRefreshListener(onRefreshListener);

        mTv_selectday_lookback.setOnClickListener(onClickListener);
        mTv_today_continue.setOnClickListener(onClickListener);
        mRl_today_continue.setOnClickListener(onClickListener);
        mTv_test_paper_continue.setOnClickListener(onClickListener);
        mRl_test_paper_continue.setOnClickListener(onClickListener);
        mTv_today_master_continue.setOnClickListener(onClickListener);
        mRl_today_master_continue.setOnClickListener(onClickListener);

        mHpc_hommepagecalender.setOnCalenderChangerListener(onCalenderChangerListener);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Does not load anything itself. Loading starts only when a HomePageRefreshBean
            // arrives in onMessageEvent.
            EventBus.getDefault().post(new HomeNeedRefreshBean());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event instanceof HomePageRefreshBean) {
            //刷新数据
            if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
                // Data is requested only when a current course id is set. With no course, the
                // spinner below still stops but nothing is fetched.
                ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
                dailyFrDataOperate.getDailyContactData(mHpc_hommepagecalender.getCurrentSelectYear(), mHpc_hommepagecalender.getCurrentSelectMonth());
            }
            // The swipe spinner is stopped as soon as the event arrives, not when data returns.
            // The progress dialog covers the wait instead.
            if (srl_dailycontact.isRefreshing()) {
                srl_dailycontact.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_today_continue:
                case R.id.rl_today_continue:
                    // Calendar.MONTH is zero-based, hence the +1. For example, March is stored as
                    // 3.
                    UserUtils.saveDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));
                    UserUtils.saveIsToday(true);
                    // Not started (0) and in progress (1) both open answering mode. Finished (2)
                    // or not yet loaded (-1) opens review mode.
                    if (todayType == 0 || todayType == 1) {
                        //未开始或者继续  都用/TabIntelligentLearnAITest
                        UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                        UserUtils.setProblemMode(0);//做题
                    } else {
                        //回看  /ReViewTabIntelligentLearnAITest
                        UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                        UserUtils.setProblemMode(2);//回看
                    }
                    // With todayTotal 20 and todayDone 5, todayType is 1, so 15 questions remain.
                    // Type 0 would give 20, and types 2 or -1 give the done count, 5.
                    UserUtils.saveQuestionNumber(todayType == 0 ? todayTotal : todayType == 1 ? todayTotal - todayDone : todayDone);
                    jump(BaseAnswerActivity.class, getActivity());
                    break;

                case R.id.tv_test_paper_continue:
                case R.id.rl_test_paper_continue:
                    jump(SpurtTestActivity.class, getActivity());
                    break;

                case R.id.tv_today_master_continue:
                case R.id.rl_today_master_continue:
                    UserUtils.setAnswerModel("NewDaysMonthsWeakReinforcementExercise");
                    UserUtils.setProblemMode(0);
                    jump(BaseAnswerActivity.class, getActivity());
                    break;

                case R.id.tv_selectday_lookback:
                    if (currentSelectCalendarBean != null) {
                        // Year and month come from the calendar view and the day from the selected
                        // cell, so this may be a past day rather than today.
                        UserUtils.saveDate(mHpc_hommepagecalender.getCurrentSelectYear(), mHpc_hommepagecalender.getCurrentSelectMonth(), currentSelectCalendarBean.getDayNumber());

                        if (currentSelectCalendarBean.isCurrentToDay()) {
                            UserUtils.saveIsToday(true);
                            if (todayType == 0 || todayType == 1) {
                                //未开始或者继续  都用/TabIntelligentLearnAITest
                                UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                                UserUtils.setProblemMode(0);//做题
                            } else {
                                //回看  /ReViewTabIntelligentLearnAITest
                                UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                                UserUtils.setProblemMode(2);//回看
                            }
                            // Same rule as the today button, but it reads the counts from the
                            // calendar cell instead of the todayDone and todayTotal fields.
                            UserUtils.saveQuestionNumber(todayType == 0 ? currentSelectCalendarBean.getTodayTask_TotalNumber() : todayType == 1 ? currentSelectCalendarBean.getTodayTask_TotalNumber() - currentSelectCalendarBean.getTodayTask_DoneNumber() : currentSelectCalendarBean.getTodayTask_DoneNumber());
                        } else {//非当天
                            // For a past day, a done flag of 1 means review with the done count.
                            // Any other value opens a make-up attempt with the full total.
                            if (currentSelectCalendarBean.getTodayTask_IsDone() == 1) {
                                //以往日期 已完成回看
                                UserUtils.saveIsToday(false);
                                UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                                UserUtils.setProblemMode(2);
                                UserUtils.saveQuestionNumber(currentSelectCalendarBean.getTodayTask_DoneNumber());
                            } else {
                                //以前日期 未完成补卡
                                UserUtils.saveIsToday(false);
                                UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                                UserUtils.setProblemMode(0);
                                UserUtils.saveQuestionNumber(currentSelectCalendarBean.getTodayTask_TotalNumber());
                            }
                        }
                        jump(BaseAnswerActivity.class, getActivity());
                    }
                    break;
            }
        }
    };
    /**
     * Receives day taps and month swipes from the calendar view.
     */
    HomePageCalender.OnCalenderChangerListener onCalenderChangerListener = new HomePageCalender.OnCalenderChangerListener() {
        @Override
        public void onSelectedDay(DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean date) {
            handleCurrentSelectCalendarBean(date);
        }

        @Override
        public void onMonthChange(int year, int month) {
            ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
            // The old month's cell no longer belongs to the newly shown month, so the selection
            // and left-side progress are reset before reloading.
            handleCurrentSelectCalendarBean(null);
            dailyFrDataOperate.getDailyContactData(year, month);
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void resultDailyContactData(DailyContactBean.ResultBean dailyContactBean) {
        // Reads each section straight from the result without null checks, so every section is
        // expected in the response.
        DailyContactBean.ResultBean.TodayTaskBean todayTask = dailyContactBean.getTodayTask();
        //昨日进度
        String string = getResources().getString(R.string.calendar_day_task);
        String yesterdayProgress = String.format(string, todayTask.getYesterdayDone(), todayTask.getYesterdayTotal());
        // Passes color C5 and size 27 to VerificationUtil.matcherSearchText, along with "题" as the
        // text to find in the formatted yesterday string.
        CharSequence spannableString = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, yesterdayProgress, "题");
        mTv_yesterday_progress.setText(spannableString);
        //今日进度
        todayDone = todayTask.getTodayDone();
        todayTotal = todayTask.getTodayTotal();
        String today_count = String.format(getResources().getString(R.string.intelligent_count), todayDone, todayTotal);
        mTv_today_progress.setText(today_count);
        //0 未开始, >0 进行中,  最后才是完成
        todayType = todayDone == 0 ? 0 : todayDone < todayTotal ? 1 : 2;
        mTv_today_continue.setText(todayType == 0 ? "开始" : todayType == 1 ? "继续" : "回看");
        //距离日期
        String s = String.format(getResources().getString(R.string.distance_success_day), todayTask.getDistanceDay());
        // Uses the same day count as the search text, so that number inside the sentence gets
        // color C20 and size 54.
        CharSequence dateCharSequence = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C20), 54, s, String.valueOf(todayTask.getDistanceDay()));
        mTv_distance_success_day.setText(dateCharSequence);
        //日历
        mHpc_hommepagecalender.setCalenderData(todayTask.getTodayTaskCalendar());

        //冲测
        DailyContactBean.ResultBean.SprintPaperBean sprintPaper = dailyContactBean.getSprintPaper();
        // Builds text such as "3/10 套" and styles the "套" part.
        CharSequence spannableString2 = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, sprintPaper.getPaperDone() + "/" + sprintPaper.getPaperTotal() + " 套", "套");
        mTv_scored_last_testpaper.setText(spannableString2);
        //本套卷子成绩
        mTv_scored_this_testpaper.setText("第" + sprintPaper.getPaperCount() + "套： " + sprintPaper.getPaperDoneScore() + "分");

        //薄弱强化
        DailyContactBean.ResultBean.WeakReinforcementBean reinforcement = dailyContactBean.getWeakReinforcement();
        // Styles the "题" unit after yesterday's mastered count.
        CharSequence spannableString3 = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, reinforcement.getYesterdayKnow() + " 题", "题");
        mTv_yesterday_master.setText(spannableString3);
        mTv_today_master.setText("今日掌握：" + reinforcement.getTodayKnow() + "题");
    }

    /**
     * Stores the picked cell and updates the left-hand progress arc and the lookback button, whose
     * label tells which path onClick will take.
     */
    private void handleCurrentSelectCalendarBean(DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendarBean) {
        this.currentSelectCalendarBean = todayTaskCalendarBean;
        /*
         * 左边日进度
         * */
        if (this.currentSelectCalendarBean == null) {
            // With no selection, only the arc and text are reset. The button keeps whatever
            // background it had before.
            mCpb_selectday_schedule.setCurrentValues(0);
            mTv_selectday_lookback.setText("未选择");
        } else {
            mCpb_selectday_schedule.setCurrentValues(this.currentSelectCalendarBean.getTodayProcess());
            if (this.currentSelectCalendarBean.isCurrentToDay()) {
                //当前日期,
                mTv_selectday_lookback.setText(todayType == 0 ? "开始" : todayType == 1 ? "继续" : "回看");
                // The review background is used only when today is finished. Every other state
                // uses the continue background.
                mTv_selectday_lookback.setBackgroundResource(todayType == 2 ? R.drawable.shape_look_back_bg : R.drawable.shape_continue_bg);
            } else {
                //非当前日期，
                if (todayTaskCalendarBean.getTodayTask_IsDone() == 1) {
                    //以前日期，已完成
                    mTv_selectday_lookback.setText("回看");
                    // Past days use the review background whether they are finished or not. Only
                    // the label differs.
                    mTv_selectday_lookback.setBackgroundResource(R.drawable.shape_look_back_bg);
                } else {
                    //以前日期，未完成
                    mTv_selectday_lookback.setText("补卡");
                    mTv_selectday_lookback.setBackgroundResource(R.drawable.shape_look_back_bg);
                }
            }
        }
    }
}
