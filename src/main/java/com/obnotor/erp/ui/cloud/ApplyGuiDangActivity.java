/*
 * Records a full-payment arrival time and an optional remark for one order and posts them to the
 * server. initData reads the order id from the intent and builds the success dialog; addListeners
 * then attaches a dismiss listener to that dialog, so initData must run first. The time row opens
 * a picker whose confirmed string is stored and shown, and the OK button sends it as epoch seconds
 * through postGuiDang. A success reply goes through the local handler, which closes the progress
 * dialog and shows the success dialog; closing that dialog sets result code 1 and leaves, while
 * failures go to the inherited baseHandler.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.DoDialog;
import com.obnotor.erp.dialog.SignTimeDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ApplyGuiDangActivity extends BaseActivity {
    private Context context;
    private LinearLayout topbar_left_bt;
    private LinearLayout time_layout;
    private TextView daozhang_time;
    private EditText edit_remark;
    private Button ok_bt;
    private DoDialog doDialog;

    /**
     * Date string from the picker; it stays null until one is confirmed, and the OK listener will
     * not post while it is null or empty.
     */
    private String DaoZhangTime;

    /**
     * Order id passed by the caller under the extra key orderId and sent as the id field of the
     * request.
     */
    private String orderId;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        time_layout = (LinearLayout) findViewById(R.id.time_layout);
        daozhang_time = (TextView) findViewById(R.id.daozhang_time);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        ok_bt = (Button) findViewById(R.id.ok_bt);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        orderId = getIntent().getStringExtra("orderId");
        // Both buttons set result code 1 before leaving, so the caller gets the same result
        // whichever one is tapped.
        doDialog = new DoDialog(this, "提交成功", new DoDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                setResult(1);
                back();
            }

            @Override
            public void onCancel() {
                setResult(1);
                back();
            }
        });
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    private View.OnClickListener tiemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SignTimeDialog signTimeDialog = new SignTimeDialog(ApplyGuiDangActivity.this, "",
                    new SignTimeDialog.OnClickListener() {

                        @Override
                        public void onConfirm(String str) {
                            // A later pick overwrites the earlier one; getSignTime parses it with
                            // the pattern yyyy-MM-dd, and a string that pattern cannot parse ends
                            // as a parse failure there.
                            DaoZhangTime = str;
                            daozhang_time.setText(DaoZhangTime);
                        }
                    });
            signTimeDialog.show();
        }
    };

    /**
     * 转日期为时间戳
     */
    private String getSignTime(String time) {
        // Parsing uses the device's default time zone, so the date maps to its local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time1 = 0;
        try {
            // Empty input or a ParseException leaves time1 at 0, so the string "0" is cut below to
            // an empty result.
            if (!time.equals("")) {
                Date date = sdf.parse(time);
                time1 = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeStamp = time1 + "";
        // Dropping the last three digits equals dividing the milliseconds by 1000, e.g.
        // 1500000000123 becomes 1500000000.
        String realTime = timeStamp.substring(0, timeStamp.length() - 3); //截取到秒的单位
        return realTime;
    }

    private View.OnClickListener postClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (StringUtils.isNotEmpty(DaoZhangTime)) {
                postGuiDang(orderId, getSignTime(DaoZhangTime));
            } else {
                CommonUtil.sendToast(context, "请选择全款到账时间");
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * results posted from the HTTP callbacks are handled on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            // Only code 1 from the success callback shows the dialog; failures were sent to
            // baseHandler instead.
            if (msg.what == 1) {
                doDialog.show();
            }
        }
    };

    /**
     * Sends one form field named data that holds a JSON object with the uid from preferences, the
     * order id and the seconds string.
     */
    private void postGuiDang(String order_id, String success_time) {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        object.put("id", order_id);
        object.put("success_time", success_time);
        // The remarks key is left out entirely when the text box is empty.
        if (StringUtils.isNotEmpty(edit_remark.getText().toString())){
            object.put("remarks", edit_remark.getText().toString());
        }
        params.put("data", object.toString());
        okHttp.doPost(Protocol.ORDER_POST_GUIDANG, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", result);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                // Failures carry their code and message under what -1 to the inherited baseHandler
                // rather than the local one.
                baseHandler.sendMessage(message);
            }
        });

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        time_layout.setOnClickListener(tiemClickListener);
        ok_bt.setOnClickListener(postClickListener);
        // Closing the success dialog by any means, such as the back key, also sets result 1 and
        // leaves.
        doDialog.setOnDismissListener(dismissListener);
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            setResult(1);
            back();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_order_guidang;
    }

}
