/*
 * Callback through which a report screen receives its two loaded results: the statistics summary
 * and the detailed report, each as the response's inner result bean.
 */
package com.galnovik.finance.mondaytest.reportforms;

import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;

public interface ReportInfoOperateCallback {
    void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean);

    void resultReportInfoData(ReportInfoBean.ResultBean resultData);
}
