/*
 * List adapter for collected questions. Each row shows the question title, and clicks on the title
 * or the remove button go to the adapter's child-click listener, so the hosting screen decides
 * what they do.
 */
package com.galnovik.finance.collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;

public class TestCollectAdapter extends BaseQuickAdapter<AnswerMutiBean.ResultBean, BaseViewHolder> {

    public TestCollectAdapter() {
        super(R.layout.item_test_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerMutiBean.ResultBean item) {
        helper.setText(R.id.content, item.getTitle())
                .addOnClickListener(R.id.content)
                .addOnClickListener(R.id.tv_collect_remove);
    }
}
