/*
 * Renders chapters as rows whose nested point list appears only while the chapter's selected flag
 * is set. Each expanded row builds its own inner adapter over the chapter's points and passes it
 * the shared child listener, so point clicks reach whoever called setOnChildItemClickListener. The
 * wrong flag switches the point text from a done/total count to a wrong-question count.
 */
package com.galnovik.finance.customize.model;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;

public class ChapterListAdapter extends BaseQuickAdapter<ChapterListBean.ResultBean, BaseViewHolder> {

    private final Context mContext;
    private final boolean mWrong;
    private OnItemClickListener mOnChildItemClickListener;

    public ChapterListAdapter(Context context, boolean wrong) {
        super(R.layout.item_chapter_list);
        mContext = context;
        mWrong = wrong;
    }

    /**
     * Rows bound before this call keep the listener they got until they are bound again.
     */
    public void setOnChildItemClickListener(OnItemClickListener listener) {
        mOnChildItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ResultBean item) {
        helper.setText(R.id.tv_chapter_name, item.getName());
        RecyclerView points = helper.getView(R.id.rcv_chapter_points);
        points.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // Collapsed rows skip building the inner list entirely.
        if (!item.isSelected()) {
            return;
        }
        // A new layout manager and adapter are created on every bind of an expanded row.
        points.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ChapterListBean.ResultBean.PointsBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ChapterListBean.ResultBean.PointsBean, BaseViewHolder>(R.layout.item_text_row, item.getPoints()) {
                    @Override
                    protected void convert(BaseViewHolder holder, ChapterListBean.ResultBean.PointsBean point) {
                        // With 3 done of 10 this shows "3/10"; in wrong mode it shows the
                        // wrong-question prefix followed by 3.
                        holder.setText(R.id.tv_row_name, point.getName())
                                .setText(R.id.tv_row_value, mWrong ? "错题 " + point.getDoNumber()
                                        : point.getDoNumber() + "/" + point.getTotalNumber());
                    }
                };
        adapter.setOnItemClickListener(mOnChildItemClickListener);
        points.setAdapter(adapter);
    }
}
