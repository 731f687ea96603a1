/*
 * The QR-code scanner. The camera is a device and is not rebuilt here: this screen takes the
 * scanned code's text from the field below instead of from the camera, then does the app's own
 * part for real, opening the screen the code is for.
 */
package com.obnotor.erp.ui.left;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.BaseActivity;

/**
 * 扫一扫: a customer's code (with clientid, brokerid and fid) opens the customer, a login code
 * (with encode) opens the web login, anything else the no-result screen. The screen stays open
 * under them; they close it once done.
 */
public class MipcaActivityCapture extends BaseActivity {
    private EditText scan_result;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        scan_result = (EditText) findViewById(R.id.scan_result);
    }

    @Override
    protected void addListeners() {
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecode(scan_result.getText().toString().trim());
            }
        });
    }

    /** Opens the screen for a scanned code. */
    public void handleDecode(String result) {
        Uri uri = Uri.parse(result);
        Intent intent;
        if (uri.isHierarchical() && uri.getQueryParameter("clientid") != null) {
            intent = new Intent(this, QrCustomerActivity.class);
            intent.putExtra("clientid", uri.getQueryParameter("clientid"));
            intent.putExtra("brokerid", uri.getQueryParameter("brokerid"));
            intent.putExtra("fid", uri.getQueryParameter("fid"));
        } else if (uri.isHierarchical() && uri.getQueryParameter("encode") != null) {
            intent = new Intent(this, QrLoginActivity.class);
            intent.putExtra("encode", uri.getQueryParameter("encode"));
        } else {
            intent = new Intent(this, QrNoResultActivity.class);
        }
        startActivityLeft(intent);
    }
}
