/*
 * Lists the recycle-bin questions for the current course, point and dagang, and opens the answer
 * screen on a tapped one. The base onCreate calls initView, initData and initListener in that
 * order, so the adapter exists before the request and before the click listener is attached. A tap
 * stores the answer model, problem mode and item id in UserUtils, then jumps. The screen reuses
 * the collection layout with its swipe refresh switched off.
 */
package com.galnovik.finance.recyclebin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.List;

public class RecycleBinActivity extends BaseToolBarActivity {
    /**
     * One value serves as both the request method and the answer model stored on tap. Because the
     * field is protected and not final, changing it changes both.
     */
    protected String method = "NewSpecialBreakRecycleBinGetList";
    private View rl_recycle_bin_empty;
    private BaseQuickAdapter<AnswerMutiBean.ResultBean, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_test_collect;
    }

    @Override
    protected void initView() {
        setTitle("回收站");
        findViewById(R.id.srl_testcollect).setEnabled(false);
        rl_recycle_bin_empty = findViewById(R.id.rl_recycle_bin_empty);
        RecyclerView rcv_testcollect = findViewById(R.id.rcv_testcollect);
        rcv_testcollect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AnswerMutiBean.ResultBean, BaseViewHolder>(R.layout.item_text_row) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerMutiBean.ResultBean item) {
                helper.setText(R.id.tv_row_name, item.getTitle()).setText(R.id.tv_row_value, "查看");
            }
        };
        adapter.bindToRecyclerView(rcv_testcollect);
    }

    @Override
    protected void initData() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        // getCourseParams builds a new map on every call, so adding the point and dagang ids here
        // leaves other requests' parameters untouched.
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("point_id", UserUtils.getPointId());
        map.put("dagang_id", UserUtils.getDagangId());
        HttpManager.doPost(AnswerMutiBean.class, method, map, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                showList(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                // On error the list is cleared with null, which also brings up the empty view.
                showList(null);
            }
        });
    }

    private void showList(List<AnswerMutiBean.ResultBean> list) {
        // Null and empty results both show the empty view and hide it otherwise.
        rl_recycle_bin_empty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setNewData(list);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                UserUtils.setAnswerModel(method);
                UserUtils.setProblemMode(2);
                // The question id goes under voluntarilyIndex after the model and problem mode 2
                // are stored, all written before the jump.
                UserUtils.savevoluntarilyIndex(adapter.getData().get(position).getId());
                jump(BaseAnswerActivity.class);
            }
        });
    }
}
