/*
 * Receives the result part of the daily practice response, on success only.
 */
package com.galnovik.finance.dailycontact;

import com.galnovik.mvparm.http.httpbean.DailyContactBean;

public interface DailyFrDataOperateCallback {
    void resultDailyContactData(DailyContactBean.ResultBean dailyContactBean);
}
