/*
 * Runs the two POST requests behind the test list screen and hands each result to the callback
 * given at construction. Both requests send the course parameters built fresh by UserUtils. On
 * error, each request passes null instead of a result, so callback methods must accept null.
 */
package com.galnovik.finance.mondaytest.tabulation;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

public class MondayTestDataOperate {
    private MondatTestOperateCallback callback;

    public MondayTestDataOperate(MondatTestOperateCallback callback) {
        this.callback = callback;
    }

    public void getReportstatisticsData() {
        HttpManager.doPost(ReportstatisticsBean.class, "NewDaysMonthsWeekTestStatistics", UserUtils.getCourseParams(), new ICallBackData<ReportstatisticsBean>() {
            @Override
            public void onSuccess(ReportstatisticsBean bean) {
                // The progress dialog is only dismissed here, never opened, and this happens on
                // success and on error alike.
                ShowDialogUtils.getInstance().dismiss();
                callback.resultReportstatisticsData(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                // After the toast, the failure still reaches the callback, as null.
                callback.resultReportstatisticsData(null);
            }
        });
    }

    /**
     * Unlike the statistics request, this one neither dismisses the dialog nor shows a toast on
     * error; it only forwards the result or null.
     */
    public void getReportstatisticsListData() {
        HttpManager.doPost(ReportstatisticsListBean.class, "NewDaysMonthsWeekTestList", UserUtils.getCourseParams(), new ICallBackData<ReportstatisticsListBean>() {
            @Override
            public void onSuccess(ReportstatisticsListBean bean) {
                callback.resultReportstatisticsListData(bean.getResult());
            }

            @Override
            public void onError(String error) {
                callback.resultReportstatisticsListData(null);
            }
        });
    }
}
