/*
 * Binds one row per test paper and switches each row between a finished and an unfinished look
 * using the paper's done flag. Both the report and look-back views are registered as child clicks,
 * so the host's child-click listener tells them apart by view id.
 */
package com.galnovik.finance.mondaytest.tabulation;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;

public class MondayTestReportListAdapter extends BaseQuickAdapter<ReportstatisticsListBean.ResultBean, BaseViewHolder> {

    public MondayTestReportListAdapter() {
        super(R.layout.item_report_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportstatisticsListBean.ResultBean item) {
        boolean done = item.getIs_done();
        helper.setText(R.id.tv_report_listitem_name, item.getPaperName())
                .setText(R.id.tv_report_listitem_score, done ? item.getScore() + "分" : "")
                .setText(R.id.tv_report_listitem_report, done ? "查看报告" : "开始答题")
                .addOnClickListener(R.id.tv_report_listitem_report)
                .addOnClickListener(R.id.tv_report_listitem_lookback);
        // For unfinished papers the look-back view is GONE rather than INVISIBLE, so it takes no
        // space in the row.
        helper.getView(R.id.tv_report_listitem_lookback).setVisibility(done ? View.VISIBLE : View.GONE);
    }
}
