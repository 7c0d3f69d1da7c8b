/*
 * Shows the user's collected questions for the current course as a paged list with pull-to-refresh
 * and load-more. Every load goes through getCollectData, which posts the stored user id, token and
 * course id with an offset and a fixed page size of 10. The shared offset_number field is reset to
 * 0 by initData, by a refresh and by a successful un-collect, and load-more advances it. Tapping
 * an item's content saves the loaded list and the tapped id through UserUtils and opens the answer
 * screen. Any other child click removes that item from the collection and reloads page one.
 */
package com.galnovik.finance.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class TestCollectActivity extends BaseToolBarActivity {
    private SwipeRefreshLayout srl_testcollect;
    private RecyclerView rcv_testcollect;
    private RelativeLayout rl_recycle_bin_empty;
    private TestCollectAdapter testCollectAdapter;
    /**
     * Built from the first successful response only, and keeps that response's state and total
     * count; its result list is replaced with the adapter's data each time an item is opened.
     */
    private AnswerMutiBean answerBean;
    /**
     * Offset of the latest requested page, shared by all loads and moved in steps of TAKE_NUMBER.
     */
    private int offset_number = 0;
    private final int TAKE_NUMBER = 10;

    @Override
    protected int getContentView() {
        return R.layout.activity_test_collect;
    }

    @Override
    protected void initView() {
        setTitle("题库收藏");
        srl_testcollect = findViewById(R.id.srl_testcollect);
        rcv_testcollect = findViewById(R.id.rcv_testcollect);
        rl_recycle_bin_empty = findViewById(R.id.rl_recycle_bin_empty);
        rcv_testcollect.setLayoutManager(new LinearLayoutManager(this));
        testCollectAdapter = new TestCollectAdapter();
        testCollectAdapter.bindToRecyclerView(rcv_testcollect);
    }


    @Override
    protected void initListener() {
        srl_testcollect.setOnRefreshListener(onRefreshListener);
        testCollectAdapter.setOnItemChildClickListener(onItemChildClickListener);
        testCollectAdapter.setOnLoadMoreListener(requestLoadMoreListener, rcv_testcollect);
    }

    @Override
    protected void initData() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        offset_number = 0;
        getCollectData(offset_number);
    }

    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The offset advances before the request, so the second page asks for offset 10 with
            // take 10, which is items 10 to 19.
            offset_number = offset_number + TAKE_NUMBER;
            getCollectData(offset_number);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            offset_number = 0;
            getCollectData(offset_number);
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // answerBean is non-null here: items only exist after a successful load with a
            // non-empty list, and every such load creates answerBean before filling the adapter.
            AnswerMutiBean.ResultBean resultBean = (AnswerMutiBean.ResultBean) adapter.getData().get(position);
            if (view.getId() == R.id.content) {
                // Stores the whole list loaded so far, not just the tapped item; the list's
                // endpoint name, mode 2 and the tapped question's id are stored next, then the
                // answer screen opens.
                answerBean.setResult(testCollectAdapter.getData());
                UserUtils.saveCollectTest(answerBean);
                UserUtils.setAnswerModel("NewSpecialBreakQuestStoreGetList");
                UserUtils.setProblemMode(2);
                UserUtils.savevoluntarilyIndex(resultBean.getId());
                jump(BaseAnswerActivity.class, false);
            } else {
                // Any child click other than R.id.content un-collects the item.
                collectHandle(resultBean.getId());
            }
        }
    };

    /**
     * The parameter shadows the field, so both callbacks test the offset this request was sent
     * with, even if the field has changed since.
     */
    public void getCollectData(final int offset_number) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", UserUtils.getUserUid());
        hashMap.put("token", UserUtils.getUserToken());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("offset_number", String.valueOf(offset_number));
        hashMap.put("take_number", String.valueOf(TAKE_NUMBER));
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakQuestStoreGetList", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean bean) {
                if (answerBean == null) {
                    answerBean = new AnswerMutiBean();
                    answerBean.setState(bean.getState());
                    answerBean.setTotal_count(bean.getTotal_count());
                }

                // The dialog and the refresh spinner are cleared on every response, so either way
                // of starting a load (initData's dialog or a pull) ends here.
                ShowDialogUtils.getInstance().dismiss();
                if (srl_testcollect.isRefreshing()) {
                    srl_testcollect.setRefreshing(false);
                }
                List<AnswerMutiBean.ResultBean> list = bean.getResult();
                if (list == null || list.size() == 0) {
                    // An empty first page means nothing is collected, so the empty view shows and
                    // the list is cleared. An empty later page ends load-more: 25 items come back
                    // as pages of 10, 10 and 5, and then a fourth request at offset 30 returns
                    // nothing.
                    if (offset_number == 0) {
                        rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                        testCollectAdapter.setNewData(null);
                    } else {
                        testCollectAdapter.loadMoreEnd();
                    }
                } else {
                    rl_recycle_bin_empty.setVisibility(View.GONE);
                    // Offset 0 replaces the list, so a refresh or the reload after un-collecting
                    // drops stale items; later pages are appended after the load-more footer is
                    // marked complete.
                    if (offset_number == 0) {
                        testCollectAdapter.setNewData(list);
                    } else {
                        testCollectAdapter.loadMoreComplete();
                        testCollectAdapter.addData(list);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMsg);
                if (srl_testcollect.isRefreshing()) {
                    srl_testcollect.setRefreshing(false);
                }
                // A failed first page shows the empty view. A failed later page steps the offset back
                // and marks load-more as failed, so a retry requests the same page.
                if (offset_number == 0) {
                    rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                    testCollectAdapter.setNewData(null);
                } else {
                    TestCollectActivity.this.offset_number = offset_number - TAKE_NUMBER;
                    testCollectAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * is_store 0 removes the question from the collection. On success the offset goes back to
     * 0 and the first page is requested again.
     */
    public void collectHandle(int id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", UserUtils.getUserUid());
        hashMap.put("token", UserUtils.getUserToken());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("id", String.valueOf(id));
        hashMap.put("is_store", String.valueOf(0));
        // The callbacks dismiss only the dialog shown here; on success the reload of page one runs
        // without a dialog, and its list replaces the current one.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        HttpManager.doPost(ResponseBean.class, "NewSpecialBreakQuestStoreOp", hashMap, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                ToastUtils.show("取消收藏成功");
                offset_number = 0;
                getCollectData(offset_number);
            }

            @Override
            public void onError(String errorMsg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMsg);
            }
        });
    }
}
