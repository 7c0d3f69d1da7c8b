/*
 * Loads data for the report screen and passes it to ReportInfoOperateCallback. Statistics come
 * from MondayTestDataOperate through an adapter callback that forwards only the statistics result
 * and drops the list result. Report details for one paper come from a direct POST. After an error,
 * a toast appears and the details still reach the callback as null, so the receiver must handle
 * null.
 */
package com.galnovik.finance.mondaytest.reportforms;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mondaytest.tabulation.MondatTestOperateCallback;
import com.galnovik.finance.mondaytest.tabulation.MondayTestDataOperate;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.List;

class ReportInfoDataOperate {
    private ReportInfoOperateCallback callback;

    ReportInfoDataOperate(ReportInfoOperateCallback callback) {
        this.callback = callback;
    }

    void getReportstatisticsData() {
        new MondayTestDataOperate(new MondatTestOperateCallback() {
            @Override
            public void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean) {
                callback.resultReportstatisticsData(resultBean);
            }

            @Override
            public void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> resultBeans) {
            }
        }).getReportstatisticsData();
    }

    void getReportInfoData(int paperId) {
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("paper_id", String.valueOf(paperId));
        HttpManager.doPost(ReportInfoBean.class, "NewDaysMonthsWeekTestReport", map, new ICallBackData<ReportInfoBean>() {
            @Override
            public void onSuccess(ReportInfoBean bean) {
                callback.resultReportInfoData(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                // The callback is called on both outcomes; null marks the failed one.
                callback.resultReportInfoData(null);
            }
        });
    }
}
