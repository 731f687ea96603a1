/*
 * Shows the details of a visitor reached by scanning a code, and lets the user record a viewing or
 * move on to a deposit or order screen. The launch extras clientid, brokerid and fid go into a
 * JSON post; its reply comes back to the main-thread handler as message 1 and fills the views,
 * while failures go to baseHandler as message -1. Confirming the viewing dialog posts a second
 * request. Its reply, message 2, shows a notice that closes itself after one second and then
 * leaves both this screen and the scanner. A reply that carries an order turns the deposit link
 * into an order-detail link through isOrder.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppManager;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.QrCustomerInfo;
import com.obnotor.erp.dialog.DoDialog;
import com.obnotor.erp.dialog.MessageDialog2;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.AddJiaoJinCustomerActivity;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 扫码访客详情
 */
public class QrCustomerActivity extends BaseActivity {

    @Bind(R.id.baobei_layout)
    LinearLayout baobeiLayout;
    @Bind(R.id.customer_tuijian)
    TextView customerTuijian;
    @Bind(R.id.tuijian_layout)
    LinearLayout tuijianLayout;
    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.customer_name)
    TextView customerName;
    @Bind(R.id.customer_mobile)
    TextView customerMobile;
    @Bind(R.id.customer_num)
    TextView customerNum;
    @Bind(R.id.customer_num1)
    TextView customerNum1;
    @Bind(R.id.customer_num2)
    TextView customerNum2;
    @Bind(R.id.customer_broker)
    TextView customerBroker;
    @Bind(R.id.customer_adviser)
    TextView customerAdviser;
    @Bind(R.id.btn_daikan)
    Button btnDaikan;
    @Bind(R.id.btn_jiaojin)
    TextView btnJiaojin;

    private Context context;
    private String clientid;
    private String brokerid;
    private String fid;
    private QrCustomerInfo customerInfo;

    /**
     * Set to true only in doSuccessLoadDetail, and only when the reply carries an order. It
     * decides which screen the deposit link opens, and because it is set after customerInfo is
     * parsed, customerInfo and its order are non-null whenever it is true.
     */
    private boolean isOrder=false;

    /**
     * A new one is created for each successful viewing reply; runnable reads it, so runnable must
     * be posted only after it has been assigned.
     */
    MessageDialog2 messageDialog2;

    private LinearLayout topbar_left_bt;

    /**
     * Receives both request replies on the thread that created it; failures never arrive here,
     * because they go to baseHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first for either message, since both requests open the progress dialog
            // before posting.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1:
                    doSuccessLoadDetail(data);
                    break;
                case 2:
                    messageDialog2 = new MessageDialog2(QrCustomerActivity.this,"带看成功");
                    messageDialog2.show();
                    // Closes the notice automatically after 1000 ms; the dismiss listener below
                    // then runs the same exit path as a manual close.
                    handler2.postDelayed(runnable, 1000);
                    messageDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {

                            // Removing the pending runnable stops it from running late after a
                            // manual dismiss. back() leaves this screen, and the scanner activity
                            // is finished so the user does not return to it.
                            handler2.removeCallbacks(runnable);
                            back();
                            AppManager.getAppManager().finishActivity(MipcaActivityCapture.class);
                        }
                    });

                    break;
            }
        }
    };


    Handler handler2=new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The check skips the dismiss if the user has already closed the notice.
            if(messageDialog2.isShowing()){
                messageDialog2.dismiss();
            }
        }

    };

    @Override
    protected void initViews() {

        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
    }

    @Override
    protected void initData() {
        // Used below for the stored user id lookup and for building Intents.
        context = getApplicationContext();
        btnJiaojin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnJiaojin.getPaint().setAntiAlias(true);//抗锯齿

        // An extra that is missing reads as null.
        clientid = getIntent().getStringExtra("clientid");
        brokerid = getIntent().getStringExtra("brokerid");
        fid = getIntent().getStringExtra("fid");
        loadDetail();
    }

    private void loadDetail() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject myJson = new JSONObject();
        // The server receives a single form field named data that holds this JSON; fid is sent
        // only with this detail request, not with the viewing request.
        myJson.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        myJson.put("cid", clientid);
        myJson.put("brokerid", brokerid);
        myJson.put("fid", fid);
        params.put("data", myJson.toString());

        // The callbacks only build messages, so every view update happens in handleMessage.
        okHttp.doPost(Protocol.QR_CUSTOMER, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String errorMsg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doSuccessLoadDetail(String data) {
        // A reply without a client leaves the head image, name and mobile at their layout values.
        // Each text below is set only when it is non-empty, so an empty field keeps whatever the
        // layout shows.
        customerInfo = JSON.parseObject(data, QrCustomerInfo.class);
        if (customerInfo.getClient() != null) {
            // Sex "2" selects the female icon; any other value, including null, selects the male
            // one.
            if ("2".equals(customerInfo.getClient().getSex())) {
                headImg.setBackgroundResource(R.drawable.icon_head_women);
            } else {
                headImg.setBackgroundResource(R.drawable.icon_head_man);
            }

            if (StringUtils.isNotEmpty(customerInfo.getClient().getName())) {
                customerName.setText(customerInfo.getClient().getName());
            }
            if (StringUtils.isNotEmpty(customerInfo.getClient().getMobile())) {
                customerMobile.setText(customerInfo.getClient().getMobile());
            }

        }
        if (StringUtils.isNotEmpty(customerInfo.getShowNum())) {
            customerNum.setText(customerInfo.getShowNum());
        }
        if (StringUtils.isNotEmpty(customerInfo.getBroker())) {
            customerBroker.setText(customerInfo.getBroker());
        }
        if (StringUtils.isNotEmpty(customerInfo.getRecommand())) {
            customerTuijian.setText(customerInfo.getRecommand());
        }
        if (StringUtils.isNotEmpty(customerInfo.getAdviser())) {
            customerAdviser.setText(customerInfo.getAdviser());
        }
        // An addOrder of "0" hides the deposit link and any other non-empty value shows it; an
        // empty or null value leaves its visibility unchanged.
        if (StringUtils.isNotEmpty(customerInfo.getAddOrder())) {
            if (customerInfo.getAddOrder().equals("0")) {
                btnJiaojin.setVisibility(View.GONE);
            } else {
                btnJiaojin.setVisibility(View.VISIBLE);
            }

        }

        // Runs after the addOrder check and does not touch the link's visibility, so when addOrder
        // is "0" the link stays hidden even though its text changes. For a customer with an order,
        // the two count rows and the viewing button are hidden, the recommender row is shown, and
        // isOrder makes the link open the order details.
        if(customerInfo.getOrder()!=null){
            customerNum1.setVisibility(View.GONE);
            customerNum2.setVisibility(View.GONE);
            customerNum.setText("已交金");
            tuijianLayout.setVisibility(View.VISIBLE);
            btnDaikan.setVisibility(View.GONE);
            btnJiaojin.setText("订单详情");
            isOrder=true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens opened from here use request code 1, so only the result code is checked; a
        // result of 1 closes the scanner and this screen together.
        if (resultCode == 1) {
            AppManager.getAppManager().finishActivity(MipcaActivityCapture.class);

            back();
        }
    }

    private void daiKan() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject myJson = new JSONObject();
        myJson.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        myJson.put("cid", clientid);
        myJson.put("brokerid", brokerid);
        params.put("data", myJson.toString());

        // Success becomes message 2, which shows the completion notice; the reply body is passed
        // along but not read.
        okHttp.doPost(Protocol.CUSTOMER_DAIKAN, params, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String errorMsg) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMsg);
                bundle.putString("code", error_code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        btnJiaojin.setOnClickListener(jiaoJinClickListener);
        btnDaikan.setOnClickListener(daiKanClickListener);
    }

    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };


    private View.OnClickListener jiaoJinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if(isOrder){
                // The order detail screen receives the order's status and id plus an isQr flag.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("status", customerInfo.getOrder().getStatus());
                intent.putExtra("id", customerInfo.getOrder().getId());
                intent.putExtra("isQr", true);
                startActivityLeft(intent, 1);
            }else {
                // Guards against a tap before the detail reply has arrived, or when the reply
                // carried no client.
                if (customerInfo == null || customerInfo.getClient() == null) {
                    return;
                }
                // The deposit form receives the client's name and mobile plus an isQrCode flag.
                Intent intent = new Intent(context, AddJiaoJinCustomerActivity.class);
                intent.putExtra("name", customerInfo.getClient().getName());
                intent.putExtra("mobile", customerInfo.getClient().getMobile());
                intent.putExtra("isQrCode", true);
                startActivityLeft(intent, 1);
            }

        }
    };

    private View.OnClickListener daiKanClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The viewing request is sent only after the user confirms; cancel does nothing.
            new DoDialog(QrCustomerActivity.this, "您是否确认该意向客户已被带看？", new DoDialog.OnClickListener() {

                @Override
                public void onConfirm() {
                    daiKan();
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
    };

    @Override
    protected int getContentLayoutId() {
        // The layout must contain every id bound above and topbar_left_bt, which initViews looks
        // up directly.
        return R.layout.activity_qr_customer;
    }
}
