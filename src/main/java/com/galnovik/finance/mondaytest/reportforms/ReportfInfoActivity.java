/*
 * Shows the report for one weekly-test paper: a statistics chart, a five-value radar, a score
 * headline and the answered questions in three groups. initData reads the paper ID from the intent
 * and starts two loads through ReportInfoDataOperate, whose replies come back through
 * resultReportstatisticsData and resultReportInfoData. Pull-to-refresh repeats both loads. Tapping
 * a question, or leaving while the isanswer extra is true, writes the paper ID, problem mode 2 and
 * the review answer model into UserUtils, then opens BaseAnswerActivity.
 */
package com.galnovik.finance.mondaytest.reportforms;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.RadarView;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生周测练习报告
 */

public class ReportfInfoActivity extends BaseToolBarActivity implements ReportInfoOperateCallback {

    private SwipeRefreshLayout srl_report_info;

    private MondayTestCharts mtc_report_chart;

    private RadarView rv_report_radarView;

    private ReportInfoDataOperate reportInfoDataOperate;
    private ReportInfoListAdapterOne reportInfoListAdapter;
    private TextView tv_report_radar_title,tv_report_radar_labe;

    /**
     * Paper ID from the "PaperID" extra, reused by refresh, the question tap and exit.
     */
    private int currentpaperID;
    /**
     * From the "isanswer" extra, false when absent; exit uses it to choose between going on to
     * review and simply finishing.
     */
    private boolean isanswer;
    @Override
    protected int getContentView() {
        return R.layout.activity_reportf_info;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both requests are repeated, but only the info reply clears the refresh spinner.
            reportInfoDataOperate.getReportstatisticsData();
            reportInfoDataOperate.getReportInfoData(currentpaperID);
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildStartInfoClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Saves the tapped question's ID along with the same paper ID, mode and model that
            // exit writes, so the question ID is the only extra setting here.
            UserUtils.savevoluntarilyIndex(((ReportInfoBean.ResultBean.RespondenceBean)adapter.getData().get(position)).getQuestID());
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(2);
            UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
            jump(BaseAnswerActivity.class, false);
        }
    };


    @Override
    protected void initView() {
        srl_report_info = findViewById(R.id.srl_report_info);
        mtc_report_chart = findViewById(R.id.mtc_report_chart);
        rv_report_radarView = findViewById(R.id.rv_report_radarView);
        tv_report_radar_title = findViewById(R.id.tv_report_radar_title);
        tv_report_radar_labe = findViewById(R.id.tv_report_radar_labe);

        RecyclerView rcv_report_info_list = findViewById(R.id.rcv_report_info_list);
        rcv_report_info_list.setLayoutManager(new CustomLinearLayoutManager(this));
        reportInfoListAdapter = new ReportInfoListAdapterOne(this);
        reportInfoListAdapter.bindToRecyclerView(rcv_report_info_list);
    }

    @Override
    protected void initListener() {
        srl_report_info.setOnRefreshListener(onRefreshListener);
        reportInfoListAdapter.setOnItemChildStartInfoClickListener(onItemChildStartInfoClickListener);
    }

    @Override
    protected void initData() {
        // Must exist before the loads below; the refresh listener also calls it.
        reportInfoDataOperate = new ReportInfoDataOperate(this);
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");

        Bundle bundle = getIntent().getExtras();
        // Callers must start this screen with extras holding "PaperID", as MondayTestActivity
        // does, because the bundle is read without a null check.
        currentpaperID = bundle.getInt("PaperID");
        isanswer = bundle.getBoolean("isanswer",false);
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        // The progress dialog is dismissed only in resultReportstatisticsData, so it stays up
        // until the statistics reply arrives, even if the info reply comes first.
        reportInfoDataOperate.getReportstatisticsData();

        reportInfoDataOperate.getReportInfoData(currentpaperID);

    }

    @Override
    public void resultReportInfoData(ReportInfoBean.ResultBean resultData) {
        // The spinner is stopped before the null check so that an empty reply still ends a
        // pull-to-refresh.
        if(srl_report_info.isRefreshing())
            srl_report_info.setRefreshing(false);
        if(resultData == null)
            return;

        setTitle(resultData.getTest_name());

        //设置雷达数据
        List<Float> radarData = new ArrayList<>(5);
        // Radar values are added in the fixed order RuMen, JianDan, ZhongDeng, JinJie, FuZa, and
        // RadarView receives them by position.
        radarData.add(Float.valueOf(resultData.getRuMen()));
        radarData.add(Float.valueOf(resultData.getJianDan()));
        radarData.add(Float.valueOf(resultData.getZhongDeng()));
        radarData.add(Float.valueOf(resultData.getJinJie()));
        radarData.add(Float.valueOf(resultData.getFuZa()));
        rv_report_radarView.setData(radarData,false);

        tv_report_radar_labe.setText(resultData.getTipsWord());

        // Both numbers are cast to int, which drops the fraction: a week score of 87.6 and a
        // beyond-percent of 92.4 appear as "87" and "92%".
        String radarTitle = String.format(getResources().getString(R.string.report_radar_title_str), (int)resultData.getWeekScore() + "" , (int)resultData.getBeyondPercent() + "%");
        tv_report_radar_title.setText(VerificationUtil.setNumColor(radarTitle, getResources().getColor(R.color.C22), 52));

        //设置list数据
        List<List<ReportInfoBean.ResultBean.RespondenceBean>> listResult = new ArrayList<>();
        // The adapter receives the three groups as one outer list in the order Dan, Duo, Pan.
        listResult.add(resultData.getDanList());
        listResult.add(resultData.getDuoList());
        listResult.add(resultData.getPanList());
        reportInfoListAdapter.setNewData(listResult);
    }

    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean) {
        // A null statistics reply leaves the chart unchanged but still closes the dialog.
        if(resultBean != null){
            mtc_report_chart.setData(resultBean,false);
        }
        ShowDialogUtils.getInstance().dismiss();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event is handled here; repeats from a held key go to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0)
        {
            exit();//调用退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void actionLeft() {
        exit();
    }

    /**
     * Shared by the toolbar back action and the hardware back key. With isanswer true it writes
     * the review settings and calls jump with true, where the question tap passes false. Otherwise
     * it just finishes.
     */
    private void exit(){
        if (isanswer){
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(2);
            UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
            jump(BaseAnswerActivity.class, true);
        }else {
            finish();
        }
    }

}
