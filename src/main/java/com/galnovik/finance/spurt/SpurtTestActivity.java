/*
 * Shows the sprint papers for the current course twice, as a chart and as a list of names with
 * scores, and starts a test on a tapped paper. The request runs in onResume rather than in
 * initData, so the data is fetched again each time the screen comes back to the front, refreshing
 * the chart and list together. A tap stores examination type 2 and passes the paper's id and name
 * to the test-creation screen in a bundle.
 */
package com.galnovik.finance.spurt;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.view.hellocharts.view.SpurtTestCharts;

public class SpurtTestActivity extends BaseToolBarActivity {
    private SpurtTestCharts stc_spurt_test;
    private BaseQuickAdapter<SpurtTestDataBean.ResultBean, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_spurt_test;
    }

    @Override
    protected void initView() {
        setTitle("考前冲刺");
        stc_spurt_test = findViewById(R.id.stc_spurt_test);
        RecyclerView rcv_spurt_test = findViewById(R.id.rcv_spurt_test);
        rcv_spurt_test.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SpurtTestDataBean.ResultBean, BaseViewHolder>(R.layout.item_text_row) {
            @Override
            protected void convert(BaseViewHolder helper, SpurtTestDataBean.ResultBean item) {
                helper.setText(R.id.tv_row_name, item.getPaperName()).setText(R.id.tv_row_value, item.getScore() + "分");
            }
        };
        adapter.bindToRecyclerView(rcv_spurt_test);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog opens on every resume, and both callbacks dismiss it.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        HttpManager.doPost(SpurtTestDataBean.class, "NewDaysMonthsSprintPaperList", UserUtils.getCourseParams(), new ICallBackData<SpurtTestDataBean>() {
            @Override
            public void onSuccess(SpurtTestDataBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                // The chart and the list receive the same result list, so they always show the
                // same papers.
                stc_spurt_test.setData(bean.getResult());
                adapter.setNewData(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                // On error nothing is replaced, so the chart and rows keep whatever they showed
                // before.
                ShowToast.showToast(error);
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The tapped paper is read by position from the adapter's current data.
                SpurtTestDataBean.ResultBean paper = adapter.getData().get(position);
                UserUtils.setExaminationType(2);
                Bundle bundle = new Bundle();
                bundle.putInt("PaperID", paper.getPaperID());
                bundle.putString("PaperName", paper.getPaperName());
                // Passing false keeps this screen on the back stack, so coming back runs onResume
                // and reloads the papers.
                jump(CreateTestActivity.class, bundle, false);
            }
        });
    }
}
