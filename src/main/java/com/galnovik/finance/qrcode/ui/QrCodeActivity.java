package com.galnovik.finance.qrcode.ui;

import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;

/**
 * The scan screen. The camera is a device these machines lack, and nothing says what a scan
 * should do, so it shows the preview area only.
 */
public class QrCodeActivity extends BaseToolBarActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        setTitle("扫一扫");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
