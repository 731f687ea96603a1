/*
 * Shows a client passed in as the serialized "clientBean" extra, fills the header and avatar from
 * it, and loads the client's log list and cloud item list from the server. initData sets up the
 * action button from belongflag and clientFlag. It then calls customerInfo, which posts the
 * client's openid and parses the reply into DetailBean for setShowData. Tapping the enabled button
 * calls collectClient, which posts the same openid with the client flag. On success it opens
 * CustomerDetailActivity for this client and closes this screen.
 */
package com.obnotor.erp.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CustomerDetailCloudAdapter;
import com.obnotor.erp.adapter.newk.CustomerDetailXCLogAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CustomerDetailInfo;
import com.obnotor.erp.bean.NewCustomerClientBean;
import com.obnotor.erp.bean.XcxLogBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIHuoKeActivity extends BaseActivity implements View.OnClickListener {
    private NewCustomerClientBean clientBean;
    private TextView tv_title, tv_huoke;
    private ImageView image_avatar;
    private TextView cname, phone, cname_nike;
    private View no_log;
    private View no_cloud;
    private MyListView log_list, cloud_list;
    /**
     * Set to this in initViews and used for settings lookups, toasts and adapters, so initViews
     * must run before initData.
     */
    private Context context;
    /**
     * Read from the "showflag" extra in customerInfo, defaulting to 1. It is sent with the detail
     * request and forwarded to CustomerDetailActivity after a successful collect.
     */
    int showflag;

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        setTopBarTextColor();
        tv_title = findViewById(R.id.tv_title);
        tv_huoke = findViewById(R.id.tv_huoke);
        cname = findViewById(R.id.cname);
        phone = findViewById(R.id.phone);
        cname_nike = findViewById(R.id.cname_nike);
        image_avatar = findViewById(R.id.image_avatar);
        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.tv_huoke).setOnClickListener(this);
        log_list = findViewById(R.id.log_list);
        no_log = findViewById(R.id.no_log);
        cloud_list = findViewById(R.id.cloud_list);
        no_cloud = findViewById(R.id.no_cloud);


    }

    @Override
    protected void initData() {
        super.initData();
        clientBean = (NewCustomerClientBean) getIntent().getSerializableExtra("clientBean");
        // Without a client bean, nothing is filled in and no request is made.
        if (clientBean == null) return;
        tv_title.setText(clientBean.getClientName());
        // belongflag 1 disables the button and shows blue text on a blue border. Any other value
        // enables it with white text, and clientFlag 1 or 2 picks its label, while other values
        // keep the layout's text.
        if (clientBean.getBelongflag() == 1) {
            tv_huoke.setText("他人客户");
            tv_huoke.setEnabled(false);
            tv_huoke.setTextColor(getResources().getColor(R.color.blue));
            tv_huoke.setBackgroundResource(R.drawable.border_kuang_blue_8dp1);
        } else {
            tv_huoke.setEnabled(true);
            tv_huoke.setTextColor(getResources().getColor(R.color.white));
            tv_huoke.setBackgroundResource(R.drawable.border_kuang_blue_8dp);
            if (clientBean.getClientFlag() == 1)
                tv_huoke.setText("意向收录");
            else if (clientBean.getClientFlag() == 2)
                tv_huoke.setText("雷达AI获客");
        }
        phone.setText(clientBean.getMobilephone());
        cname.setText(clientBean.getClientName());
        cname_nike.setText(clientBean.getNickname());
        // The placeholder and error image are both app_logo2, and the loaded avatar is cropped to
        // a circle.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.app_logo2)
                .error(R.drawable.app_logo2)
                .circleCrop();
        Glide.with(this).load(clientBean.getAvatar()).apply(options).into(image_avatar);

        // The openid is the key for the detail request.
        customerInfo(clientBean.getOpenid());
    }

    /**
     * Each list is shown with a new adapter when its field is non-null, and otherwise hidden
     * behind its empty view. A non-null empty list still takes the list branch.
     */
    private void setShowData(DetailBean bean) {
        if (bean == null) return;
        if (bean.xcxLogs != null) {
            log_list.setVisibility(View.VISIBLE);
            no_log.setVisibility(View.GONE);
            CustomerDetailXCLogAdapter adapter = new CustomerDetailXCLogAdapter(context, bean.xcxLogs);
            log_list.setAdapter(adapter);
        } else {
            no_log.setVisibility(View.VISIBLE);
            log_list.setVisibility(View.GONE);
        }
        if (bean.cloudItem != null) {
            no_cloud.setVisibility(View.GONE);
            cloud_list.setVisibility(View.VISIBLE);
            CustomerDetailCloudAdapter adapter = new CustomerDetailCloudAdapter(context, bean.cloudItem);
            cloud_list.setAdapter(adapter);
        } else {
            no_cloud.setVisibility(View.VISIBLE);
            cloud_list.setVisibility(View.GONE);
        }
    }

    /**
     * Gson fills these public fields by name from the response JSON; a field missing from the JSON
     * stays null, which setShowData treats as no data.
     */
    class DetailBean {
        public List<XcxLogBean> xcxLogs;
        public List<CustomerDetailInfo.CustomerDetailCloudItemBean> cloudItem;
    }

    /**
     * Posts a form field "data" to Protocol.SAAS_CUSTOMERINFO, holding JSON with uid from saved
     * settings, the openid and showflag. Both callbacks dismiss the progress dialog on the UI
     * thread before using the result.
     */
    private void customerInfo(String openid) {
        showflag = getIntent().getIntExtra("showflag", 1);
        showProgressDialog();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("openid", openid);
        data.put("showflag", showflag);
        map.put("data", data.toString());
        okHttp.doPost(Protocol.SAAS_CUSTOMERINFO, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        // The whole response body is parsed as DetailBean.
                        DetailBean bean = new Gson().fromJson(data, DetailBean.class);
                        setShowData(bean);
                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    /**
     * Sends the client flag and openid to Protocol.SAAS_COLLECTCLIENT. On success it opens
     * CustomerDetailActivity with the client uid as both clientid and fuid, isXx false,
     * isIntention true and the stored showflag, then finishes so that back navigation does not
     * return here.
     */
    private void collectClient(int clientflag, String openid) {
        showProgressDialog();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> map = new HashMap<>();
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("openid", openid);
        data.put("clientflag", clientflag);
        map.put("data", data.toString());
        okHttp.doPost(Protocol.SAAS_COLLECTCLIENT, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        CommonUtil.sendToast(context, "获客成功");
                        Intent intent = new Intent(context,
                                CustomerDetailActivity.class);
                        intent.putExtra("clientid", clientBean.getClientUid());
                        intent.putExtra("fuid", clientBean.getClientUid());
                        intent.putExtra("isXx", false);
                        intent.putExtra("isIntention", true);
                        intent.putExtra("showflag", showflag);
                        startActivityLeft(intent, 1);
                        finish();

                    }
                });
            }

            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        // On failure the server's message is shown unchanged.
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            // Reached only while the button is enabled, which initData does for every belongflag
            // other than 1.
            case R.id.tv_huoke:
                collectClient(clientBean.getClientFlag(), clientBean.getOpenid());
                break;
        }
    }

    /**
     * The layout must contain every id looked up in initViews.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.act_ai_huoke;
    }
}
