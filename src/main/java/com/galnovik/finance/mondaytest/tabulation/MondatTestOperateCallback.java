/*
 * Callback fed by MondayTestDataOperate: one method receives the statistics result, the other the
 * list result, and each gets null when its request reports an error.
 */
package com.galnovik.finance.mondaytest.tabulation;

import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;

import java.util.List;

public interface MondatTestOperateCallback {
    void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean);

    void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> resultBeans);
}
