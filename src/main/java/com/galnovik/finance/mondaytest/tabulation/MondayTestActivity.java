/*
 * Weekly-test home screen. On every resume it shows a progress dialog and asks
 * MondayTestDataOperate for the current paper's statistics and for the list of papers, and the two
 * callbacks fill the chart, subject labels, start button and list. The statistics reply sets
 * currentpaperID, which decides whether the start button does anything. The start button, the
 * review button and an unfinished row's report button write a paper ID, problem mode and answer
 * model into UserUtils before opening BaseAnswerActivity. A finished row's report button opens
 * ReportfInfoActivity with the paper ID in a bundle.
 */
package com.galnovik.finance.mondaytest.tabulation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 学生每周一测首页活动报表首页的活动
 */

public class MondayTestActivity extends BaseToolBarActivity implements MondatTestOperateCallback {
    private SwipeRefreshLayout srl_monday_test;
    private MondayTestCharts mMtc_mondattest_chart;
    private TextView mTv_monday_test_subject,mTv_monday_test_testnumber,mTv_monday_test_tp;
    private MondayTestCharts mtc_mondattest_chart;
    private TextView mBtn_monday_test_start;
    private MondayTestReportListAdapter mondayTestReportListAdapter;

    private MondayTestDataOperate mondayTestDataOperate;
    private ReportstatisticsBean.ResultBean reportstatisticsData;

    /**
     * Holds -1 until a paper loads and once the current paper is done, and the start button then
     * does nothing. Otherwise it holds the paper ID from the latest statistics reply.
     */
    private int currentpaperID = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_monday_test;
    }

    @Override
    protected void initView() {
        setTitle("每周一测");
        mondayTestDataOperate = new MondayTestDataOperate(this);

        srl_monday_test = findViewById(R.id.srl_monday_test);
        mtc_mondattest_chart = findViewById(R.id.mtc_mondattest_chart);
        mTv_monday_test_subject = findViewById(R.id.tv_monday_test_subject);
        mTv_monday_test_testnumber = findViewById(R.id.tv_monday_test_testnumber);
        mTv_monday_test_tp = findViewById(R.id.tv_monday_test_tp);
        mBtn_monday_test_start = findViewById(R.id.btn_monday_test_start);

        RecyclerView rcv_monday_test_list = findViewById(R.id.rcv_monday_test_list);
        rcv_monday_test_list.setLayoutManager(new CustomLinearLayoutManager(this));
        mondayTestReportListAdapter = new MondayTestReportListAdapter();
        mondayTestReportListAdapter.bindToRecyclerView(rcv_monday_test_list);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtn_monday_test_start.setOnClickListener(onClickListener);
        mondayTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_monday_test.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        // Loading in onResume rather than initData fetches the data again each time the screen
        // comes back, for example after an answer or report screen closes, so the button state and
        // list reflect new results.
        mondayTestDataOperate.getReportstatisticsData();
        mondayTestDataOperate.getReportstatisticsListData();

    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Repeats the two requests from onResume without the dialog; the spinner is cleared in
            // resultReportstatisticsData.
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    };

    /**
     * 每周一测开始答题
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mode 1 with the TabIntelligentLearnDaysMonths model is the pair used for taking a
            // test. The review button uses mode 2 with NewReViewDaysMonthsWeekTest, the same pair
            // ReportfInfoActivity writes.
            if(currentpaperID != -1){
                UserUtils.savePaperId(currentpaperID);
                UserUtils.setProblemMode(1);
                UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                jump(BaseAnswerActivity.class,false);
            }
        }
    };

    //每周一测报告和未做列表条目的跳转
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ReportstatisticsListBean.ResultBean itemData = (ReportstatisticsListBean.ResultBean) adapter.getData().get(position);
            // Clicks on any other child view match no case and do nothing.
            switch (view.getId()){
                case R.id.tv_report_listitem_report: //点击查看报告
                    // A finished paper opens its report. Only "PaperID" goes into the bundle, so
                    // ReportfInfoActivity reads isanswer as false and its back action just
                    // finishes.
                    if(itemData.getIs_done()){
                        Bundle bundle = new Bundle();
                        bundle.putInt("PaperID",itemData.getPaperID());
                        jump(ReportfInfoActivity.class,bundle,false);

                    }else {
                        // An unfinished paper goes straight to answering with the same settings
                        // the start button writes.
                        UserUtils.savePaperId(itemData.getPaperID());
                        UserUtils.setProblemMode(1);
                        UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                        jump(BaseAnswerActivity.class,false);
                    }
                    break;
                case  R.id.tv_report_listitem_lookback: //点击查看回顾
                    UserUtils.savePaperId(itemData.getPaperID());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
                    jump(BaseAnswerActivity.class,false);
                    break;
            }
        }
    };

    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultData) {
        // Cleared first so the spinner stops even when the reply is null.
        if(srl_monday_test.isRefreshing())
            srl_monday_test.setRefreshing(false);
        // On a null reply, currentpaperID and the button styling keep their previous values.
        if(resultData == null)
            return;
        reportstatisticsData = resultData;
        mtc_mondattest_chart.setData(resultData,true);
        mTv_monday_test_subject.setText(resultData.getCourseName());
        mTv_monday_test_testnumber.setText(String.valueOf(resultData.getQuestCount()));
        mTv_monday_test_tp.setText(String.valueOf(resultData.getTotalScore()));


        //未完成时允许开始答题
        if(resultData.getIs_done() == 0){
            currentpaperID = resultData.getPaperID();
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_startbg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C22));
            return;
        }
        currentpaperID = -1;
        mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_complebg));
        mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C3));
    }

    @Override
    public void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> resultDatas) {
        // Replaces the whole list; this callback does not stop the refresh spinner.
        mondayTestReportListAdapter.setNewData(resultDatas);
    }

}
