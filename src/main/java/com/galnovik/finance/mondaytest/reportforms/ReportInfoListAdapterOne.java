/*
 * Shows a report as stacked sections, one per outer list item, each holding a five-column grid of
 * numbered answer cells coloured by whether the answer was right. The outer adapter binds a
 * section title by position, and convert builds a fresh inner adapter over that section's beans.
 * The listener from setOnItemChildStartInfoClickListener is read inside convert and handed to each
 * inner adapter, so it must be set before the sections bind for their cells to use it.
 */
package com.galnovik.finance.mondaytest.reportforms;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean.ResultBean.RespondenceBean;

import java.util.List;

public class ReportInfoListAdapterOne extends BaseQuickAdapter<List<RespondenceBean>, BaseViewHolder> {

    private static final String[] TITLES = {"单选题", "多选题", "判断题"};
    private final Context mContext;
    private OnItemChildClickListener mStartInfoListener;

    public ReportInfoListAdapterOne(Context context) {
        super(R.layout.item_report_info_section);
        mContext = context;
    }

    public void setOnItemChildStartInfoClickListener(OnItemChildClickListener listener) {
        mStartInfoListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The title is picked from TITLES by adapter position, so only positions 0 to 2 have a
        // title.
        holder.setText(R.id.tv_report_section_title, TITLES[position]);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<RespondenceBean> item) {
        RecyclerView grid = helper.getView(R.id.rcv_report_section);
        grid.setLayoutManager(new GridLayoutManager(mContext, 5));
        BaseQuickAdapter<RespondenceBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<RespondenceBean, BaseViewHolder>(R.layout.item_report_info_cell, item) {
                    @Override
                    protected void convert(BaseViewHolder holder, RespondenceBean bean) {
                        // Cell labels count from one using the bean's first index in its section,
                        // so the third bean shows 3. The tap is registered as a child click so
                        // that the shared listener receives it.
                        holder.setText(R.id.tv_report_cell, String.valueOf(getData().indexOf(bean) + 1))
                                .addOnClickListener(R.id.tv_report_cell);
                        holder.getView(R.id.tv_report_cell).setBackgroundResource(
                                bean.isIs_right() ? R.color.adapter_right : R.color.adapter_wrong);
                    }
                };
        adapter.setOnItemChildClickListener(mStartInfoListener);
        grid.setAdapter(adapter);
    }
}
