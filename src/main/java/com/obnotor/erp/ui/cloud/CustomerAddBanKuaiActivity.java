/*
 * Shows a two-level picker of regions and adds the chosen one to a customer. The first list comes
 * from the JSON string passed as the "district" intent extra. The second list shows the menu of
 * whichever first-level entry is selected. regionId holds the current choice: it starts as the
 * first entry's id and is overwritten by every tap in either list. Picking a second-level entry or
 * pressing ok posts uid, cid and regionId to one of two endpoints, chosen by isXx. Success shows a
 * toast, returns result 1 and closes the screen.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CustomerLikeXiHaoAdapter;
import com.obnotor.erp.adapter.CustomerLikeXiHaoSecondAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ChooseBanKuaiInfo;
import com.obnotor.erp.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 添加板块
 */
public class CustomerAddBanKuaiActivity extends BaseActivity {
    private LinearLayout topbar_left_bt;
    private ListView list1, list2;
    private CustomerLikeXiHaoAdapter adapter1;
    private CustomerLikeXiHaoSecondAdapter adapter2;
    private Button ok_bt;
    private Context context;
    /**
     * Index of the selected first-level row; the second list uses it to find the matching menu.
     * Its default 0 matches the menu setList shows first.
     */
    private int list1_choose;
    private ChooseBanKuaiInfo info;// 地区板块信息
    private String district, clientid, regionId;// clientid - 客户id
    private boolean isXx = false;// true - 使用 XX_ADD_BANKUAI 接口

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        list1 = (ListView) findViewById(R.id.list1);
        list2 = (ListView) findViewById(R.id.list2);
        ok_bt = (Button) findViewById(R.id.ok_bt);
    }

    @Override
    protected void initData() {
        // The application context is used for both adapters and every toast.
        context = getApplicationContext();
        clientid = getIntent().getStringExtra("clientid");
        district = getIntent().getStringExtra("district");
        // The isXx flag defaults to false and only decides which endpoint addBanKuai posts to.
        isXx = getIntent().getBooleanExtra("isXx", false);

        // setList parses district, so it must run after the extras are read.
        setList();
    }

    private void setList() {
        // The extra is a JSON string, parsed into ChooseBanKuaiInfo; nothing is shown when it has
        // no district list.
        info = JSON.parseObject(district, ChooseBanKuaiInfo.class);
        if (info.getDistrict() != null) {
            adapter1 = new CustomerLikeXiHaoAdapter(context,
                    info.getDistrict());
            list1.setAdapter(adapter1);

            // Preselects the first region so ok can submit without any list tap.
            regionId = info.getDistrict().get(0).getId();

            // The second list appears only when the entry has a menu; INVISIBLE keeps its space in
            // the layout, unlike GONE.
            if (info.getDistrict().get(0).getMenu() != null) {
                list2.setVisibility(View.VISIBLE);

                adapter2 = new CustomerLikeXiHaoSecondAdapter(context, info
                        .getDistrict().get(0).getMenu());
                list2.setAdapter(adapter2);
            } else {
                list2.setVisibility(View.INVISIBLE);
            }
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };

    private AdapterView.OnItemClickListener listOneItemCLickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            adapter1.setSelectItem(position);
            // The index is stored for listTwoItemCLickListener, which indexes into this entry's
            // menu.
            list1_choose = position;
            // Switching the first-level row resets regionId to that row's own id. Pressing ok
            // before picking a second-level item therefore submits the first-level region.
            regionId = info.getDistrict().get(position).getId();
            adapter1.notifyDataSetChanged();

            if (info.getDistrict().get(position).getMenu() != null) {
                list2.setVisibility(View.VISIBLE);

                // A new adapter is built on each tap, so the second list's earlier selection is
                // dropped.
                adapter2 = new CustomerLikeXiHaoSecondAdapter(context, info
                        .getDistrict().get(position).getMenu());
                list2.setAdapter(adapter2);
            } else {
                list2.setVisibility(View.INVISIBLE);
            }
        }
    };

    private AdapterView.OnItemClickListener listTwoItemCLickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            adapter2.setSelectItem(position);
            // Looks up the id in the menu of the row recorded in list1_choose, not the row
            // currently highlighted by the adapter.
            regionId = info.getDistrict().get(list1_choose).getMenu()
                    .get(position).getId();
            adapter2.notifyDataSetChanged();

            // A second-level pick submits at once; an empty id shows a toast instead.
            if (StringUtils.isNotEmpty(regionId)) {
                addBanKuai();
            } else {
                CommonUtil
                        .sendToast(context, "请选择板块");
            }
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Submits whatever regionId holds now, whether a first-level or a second-level id.
            if (StringUtils.isNotEmpty(regionId)) {
                addBanKuai();
            } else {
                CommonUtil
                        .sendToast(context, "请选择板块");
            }
        }
    };

    /**
     * 提交添加板块
     */
    private void addBanKuai() {
        // The server receives a single form field, "data", whose value is the JSON text built
        // below.
        Map<String, String> paramsMap = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        // The uid is the "user_id" setting saved in shared preferences.
        json.put("uid",
                SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("cid", clientid);
        json.put("regionId", regionId);

        String url = isXx ? Protocol.XX_ADD_BANKUAI : Protocol.ADD_BANKUAI;

        paramsMap.put("data", json.toString());
        // Callbacks post Messages rather than touching views directly. Success goes to handler
        // with what=1 and the body under "data". Failure goes to baseHandler from BaseActivity
        // with what=-1, "message" and "code".
        okHttp.doPost(url, paramsMap, new OkHttpManager.MyCallBack() {

            @Override
            public void onSuccess(String content) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", content);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, String failureMessage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", failureMessage);
                bundle.putString("code", errorCode);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The Handler binds to the looper of the thread that builds the activity, the main thread, so
     * toasts and back() run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the shared progress dialog only if it is showing; addBanKuai never opens
            // one itself.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1:
                    CommonUtil.sendToast(context, "添加成功");
                    // Result code 1 tells the caller the region was added.
                    setResult(1);
                    back();
                    break;
            }
        }
    };

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        list1.setOnItemClickListener(listOneItemCLickListener);
        list2.setOnItemClickListener(listTwoItemCLickListener);
        ok_bt.setOnClickListener(okClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_customer_bankuai;
    }
}
