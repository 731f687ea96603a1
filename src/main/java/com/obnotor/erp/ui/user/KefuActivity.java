/*
 * Shows a static menu screen with no data load. Its two rows open FeedBackActivity and
 * CaoZuoActivity through startActivityLeft, and the top-bar button closes the screen.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.view.View;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.left.FeedBackActivity;

/**
 * 客服中心
 */
public class KefuActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getContentLayoutId() {
        return R.layout.act_kefu;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        // Each row only does something because it is registered here; an id missing from this list
        // never reaches onClick.
        findViewById(R.id.rel_fankui).setOnClickListener(this);
        findViewById(R.id.rel_shuoming).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // No request is made; the screen shows only what its layout holds.
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.rel_fankui:
                startActivityLeft(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.rel_shuoming:
                startActivityLeft(new Intent(context, CaoZuoActivity.class));
                break;
        }

    }
}
