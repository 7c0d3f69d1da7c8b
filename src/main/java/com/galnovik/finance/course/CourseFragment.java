/*
 * Fragment that shows the current course title, the user's head photo and VIP badge, and the
 * latest Monday test summary, chart and report list. Each time it becomes visible it requests the
 * course list and personal info through CoursePresenter and the test data through
 * MondayTestDataOperate, and both answer through the two callback interfaces. The course list
 * result picks a default course when none is stored and posts HomePageRefreshBean. This fragment
 * receives that event on EventBus and answers it by requesting the test data again. The summary
 * result sets currentpaperID, which the start button and the report list use with UserUtils to
 * open the answer screen.
 */
package com.galnovik.finance.course;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.mondaytest.tabulation.MondatTestOperateCallback;
import com.galnovik.finance.mondaytest.tabulation.MondayTestDataOperate;
import com.galnovik.finance.mondaytest.tabulation.MondayTestReportListAdapter;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CoursePopWindow;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseMvpFragment implements CoursePresenterCallback, MondatTestOperateCallback {

    private ImageView headPhoto;
    private TextView title, mTv_monday_test_subject, mTv_monday_test_testnumber, mTv_monday_test_tp;
    private TextView mBtn_monday_test_start;
    private ImageView tv_title_rightiv;
    private MondayTestCharts mtc_mondattest_chart, mMtc_mondattest_chart;
    /**
     * Created on the first title tap and reused afterwards.
     */
    private CoursePopWindow coursePopWindow;
    private CoursePresenter mCoursePresenter;
    private SwipeRefreshLayout srl_monday_test;
    private MondayTestReportListAdapter mondayTestReportListAdapter;
    private MondayTestDataOperate mondayTestDataOperate;
    private ReportstatisticsBean.ResultBean reportstatisticsData;
    /**
     * Null until the first course list response; until then a title tap only shows a toast.
     */
    private CourseListBean courseListBean;
    private ImageView iv_home_viphg;
    /**
     * Paper id the start button opens. -1 means no test is loaded or the current test is done, and
     * then the button does nothing.
     */
    private int currentpaperID = -1;

    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.course_fragment;
    }

    @Override
    protected void initView() {
        mCoursePresenter = new CoursePresenter(this);
        mondayTestDataOperate = new MondayTestDataOperate(this);
        headPhoto = findView(R.id.iv_head_photo);
        iv_home_viphg = findView(R.id.iv_home_viphg);
        title = findView(R.id.tv_title);
        tv_title_rightiv = findView(R.id.tv_title_rightiv);
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
        srl_monday_test = findView(R.id.srl_monday_test);
        mtc_mondattest_chart = findView(R.id.mtc_mondattest_chart);
        mTv_monday_test_subject = findView(R.id.tv_monday_test_subject);
        mTv_monday_test_testnumber = findView(R.id.tv_monday_test_testnumber);
        mTv_monday_test_tp = findView(R.id.tv_monday_test_tp);
        mBtn_monday_test_start = findView(R.id.btn_monday_test_start);

        RecyclerView rcv_monday_test_list = findView(R.id.rcv_monday_test_list);
        rcv_monday_test_list.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mondayTestReportListAdapter = new MondayTestReportListAdapter();
        mondayTestReportListAdapter.bindToRecyclerView(rcv_monday_test_list);
    }

    @Override
    protected void initListener() {
        title.setOnClickListener(this);
        headPhoto.setOnClickListener(this);
        findView(R.id.iv_scan_code).setOnClickListener(this);
        mBtn_monday_test_start.setOnClickListener(onClickListener);
        mondayTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_monday_test.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart but removed only in onDestroy, so events still arrive while the
        // fragment is stopped; the isRegistered check keeps a repeated onStart from registering
        // twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. This fragment also receives the
     * RefreshPersonalInfo that it posts itself in resultPersonalInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event instanceof RefreshPersonalInfo) {
            setPersonalInfo();
        } else if (event instanceof HomePageRefreshBean) {
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility change, not just the first. The two test requests here run
        // again once the course list arrives, because resultCourseListData posts
        // HomePageRefreshBean and onMessageEvent reloads them.
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
        mCoursePresenter.getCourseList();
        mCoursePresenter.getPersonalInfo();
        mondayTestDataOperate.getReportstatisticsData();
        mondayTestDataOperate.getReportstatisticsListData();
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseName())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                showCourseDialog();
                break;
            case R.id.iv_head_photo:
                // getActivity is null once the fragment is detached, so the tap is ignored then.
                HomeActivity currentActivity = (HomeActivity) getActivity();
                if (currentActivity != null) {
                    currentActivity.showFragment(3, currentActivity.getPos());
                }
                break;
            case R.id.iv_scan_code:
                jump(QrCodeActivity.class, getActivity());
                break;
        }
    }

    @Override
    public void resultCourseListData(CourseListBean courseListBean) {
        this.courseListBean = courseListBean;
        // A default course is chosen only when none is stored and the list is non-empty. With no
        // stored id and courses [A, B], A's id and name are saved and shown; a stored course is
        // kept as it is.
        if (TextUtils.isEmpty(UserUtils.getCurrentCourseId()) && VerificationUtil.getSize(courseListBean.getResult()) > 0) {
            CourseListBean.ResultBean resultBean = courseListBean.getResult().get(0);
            UserUtils.saveCurrentCourseInfo(resultBean.getCourse_id(), resultBean.getCourse_name());
            title.setText(resultBean.getCourse_name());
        }
        // Posted on every course list response, even when the course did not change, so this
        // fragment reloads its test data for the current course.
        EventBus.getDefault().post(new HomePageRefreshBean());
    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean info) {
        // CoursePresenter passes null when the request fails, so a failure leaves the badge, the
        // stored info and the photo untouched.
        if (info != null) {
            PersonalInfoBean.ResultBean personalInfo = info.getResult();
            iv_home_viphg.setVisibility(personalInfo.getIs_vip() ? View.VISIBLE : View.GONE);
            UserUtils.savePersonalInfo(
                    personalInfo.getPhoto(),
                    personalInfo.getNickname(),
                    personalInfo.getSex(),
                    personalInfo.getBirthday(),
                    personalInfo.getEmail(),
                    personalInfo.getTelphone(),
                    personalInfo.getDistrict(),
                    personalInfo.getExam_time());
            // The info is saved before the event is posted, so subscribers read the fresh values;
            // the direct setPersonalInfo call below means the photo load runs both here and
            // through the event.
            EventBus.getDefault().post(new RefreshPersonalInfo());
            setPersonalInfo();
        }
    }

    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean) {
        // The spinner is stopped before the null check, so a pull-to-refresh ends even when no
        // summary comes back.
        if (srl_monday_test.isRefreshing()) {
            srl_monday_test.setRefreshing(false);
        }
        if (resultBean == null) {
            return;
        }
        reportstatisticsData = resultBean;
        mtc_mondattest_chart.setData(resultBean, true);
        mTv_monday_test_subject.setText(resultBean.getCourseName());
        mTv_monday_test_testnumber.setText(String.valueOf(resultBean.getQuestCount()));
        mTv_monday_test_tp.setText(String.valueOf(resultBean.getTotalScore()));
        // is_done 0 means the paper can still be taken: PaperID 57 makes the start button open
        // paper 57. Any other value stores -1 and shows the completed style, so the button then
        // does nothing.
        if (resultBean.getIs_done() == 0) {
            currentpaperID = resultBean.getPaperID();
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_startbg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C22));
        } else {
            currentpaperID = -1;
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_complebg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C3));
        }
    }

    @Override
    public void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> resultBeans) {
        // Replaces the whole list on each response rather than appending.
        mondayTestReportListAdapter.setNewData(resultBeans);
    }


    private void setPersonalInfo() {
        // The same icon serves as placeholder and error image, so a missing or failing photo shows
        // the default head.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), headPhoto, options);
    }

    private void showCourseDialog() {
        // The popup gets the title view along with the course list. The arrow icon is selected on
        // show and cleared by the dismiss listener, so it tracks whether the popup is open.
        if (courseListBean != null) {
            if (coursePopWindow == null) {
                coursePopWindow = new CoursePopWindow(getActivity());
                coursePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_rightiv.setSelected(false);
                    }
                });
            }
            coursePopWindow.show(findView(R.id.home_title_line));
            tv_title_rightiv.setSelected(true);
            coursePopWindow.setShowData(title, courseListBean);
        } else {
            ShowToast.showToast("暂无课程信息");
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mode 1, the TabIntelligentLearnDaysMonths model and the saved paper id make up the
            // same start sequence that the report list uses for an unfinished paper.
            if (currentpaperID != -1) {
                UserUtils.savePaperId(currentpaperID);
                UserUtils.setProblemMode(1);
                UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                jump(BaseAnswerActivity.class, getActivity());
            }
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ReportstatisticsListBean.ResultBean resultBean = (ReportstatisticsListBean.ResultBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_report_listitem_report:
                    // A finished paper opens its report with PaperID in the bundle; an unfinished
                    // one starts the test like the start button does.
                    if (resultBean.getIs_done()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("PaperID", resultBean.getPaperID());
                        jump(ReportfInfoActivity.class, bundle, false);
                    } else {
                        UserUtils.savePaperId(resultBean.getPaperID());
                        UserUtils.setProblemMode(1);
                        UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                        jump(BaseAnswerActivity.class, getActivity());
                    }
                    break;
                case R.id.tv_report_listitem_lookback:
                    // Review uses mode 2 and a different model name for the same paper, whether or
                    // not it is finished.
                    UserUtils.savePaperId(resultBean.getPaperID());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
                    jump(BaseAnswerActivity.class, getActivity());
                    break;
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull reloads only the test data, not the course list or personal info;
            // resultReportstatisticsData stops the spinner.
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    };
}
