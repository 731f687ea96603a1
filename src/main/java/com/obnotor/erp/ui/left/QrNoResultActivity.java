/*
 * Shows the screen for an unusable QR code, with three ways out. The top-bar back button and
 * login_btn both only leave this screen through back(). cancel_btn first finishes the scanner
 * activity through AppManager and then leaves.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.NoDoubleClickListener;

/**
 * 二维码错误
 */
public class QrNoResultActivity extends BaseActivity {


    private LinearLayout topbar_left_bt;
    @Bind(R.id.login_btn)
    Button login_btn;
    @Bind(R.id.cancel_btn)
    Button cancel_btn;
    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qr_noresult;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        login_btn.setOnClickListener(backClickListener);
        cancel_btn.setOnClickListener(newQrClickListener);
    }

    /**
     * 返回
     */
    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };
    /**
     * 重新扫描
     */
    private View.OnClickListener newQrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The scanner activity is finished before back() runs on this screen.
            AppManager.getAppManager().finishActivity(MipcaActivityCapture.class);
            back();
        }
    };
}
