/*
 * Requests the daily-practice home data for a given year and month and passes its result to the
 * callback. Both outcomes dismiss the shared progress dialog, which this class does not show
 * itself.
 */
package com.galnovik.finance.dailycontact;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.DailyContactBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

class DailyFrDataOperate {
    private DailyFrDataOperateCallback callback;

    DailyFrDataOperate(DailyFrDataOperateCallback callback) {
        this.callback = callback;
    }

    void getDailyContactData(int year, int month) {
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("year", String.valueOf(year));
        map.put("month", String.valueOf(month));
        HttpManager.doPost(DailyContactBean.class, "TabIntelligentLearnHomePage", map, new ICallBackData<DailyContactBean>() {
            @Override
            public void onSuccess(DailyContactBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                // Only success reaches the callback; on error a toast appears and the callback is
                // not called.
                callback.resultDailyContactData(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
            }
        });
    }
}
