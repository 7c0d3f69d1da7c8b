/*
 * Runs once at process start to set up app-wide services in a fixed order after the base class: a
 * stored flag reset, Bugly crash reporting, the X5 web core, and WeChat registration, whose IWXAPI
 * handle is kept in a static field for other code.
 */
package com.galnovik.finance.base;

import android.util.Log;

import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.MvpApplication;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends MvpApplication {
    /**
     * Assigned only in registerWechat, so it stays null until onCreate has run.
     */
    public static IWXAPI api;
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        UserUtils.saveTestAcIsShow(false);
        initBugly();
        initX5();
        registerWechat();
    }

    private void registerWechat(){
        api = WXAPIFactory.createWXAPI(this,WXAPPID);
        api.registerApp(WXAPPID);
    }

    private void initBugly(){
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initX5(){
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("@@","加载内核是否成功:"+b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }
}
