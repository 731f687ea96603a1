/*
 * Fetches a list of NewCustomerMoreBean items for the stored user id and shows them through
 * NewCustomerMoreAdapter. initViews assigns context and finds the list view, and initData then
 * issues the single request, which reads user_id through that context. A success parses the whole
 * response body as a JSON array and installs a new adapter; a failure only shows a toast.
 */
package com.obnotor.erp.ui.newactivity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.newk.NewCustomerMoreAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.NewCustomerMoreBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomerMActivity extends BaseActivity {

    private Context context;
    private MyListView myListView;
    private String keyword;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_new_customer_home_more;
    }

    @Override
    protected void initData() {
        super.initData();
        // Depends on initViews having set context and myListView, since loadDetail reads user_id
        // through context and fills myListView.
        loadDetail();
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        myListView = (MyListView) findViewById(R.id.myListView);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewCustomerMActivity.this.finish();
            }
        });
    }

    /**
     * Posts {"uid": uid} in the data form field. Both callbacks hop onto the UI thread, because
     * they touch views.
     */
    private void loadDetail() {
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> param = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("uid", uid);
        param.put("data", jo.toString());
        okHttp.doPost(Protocol.SAAS_XCXCLIENTMORELOG, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ttt", data);

                        Type listType = new TypeToken<List<NewCustomerMoreBean>>() {
                        }.getType();
                        // The body must be a bare JSON array. A null parse result is replaced with
                        // an empty list, so the adapter is always given a list.
                        List<NewCustomerMoreBean> datas = new Gson().fromJson(data, listType);
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        NewCustomerMoreAdapter adapter = new NewCustomerMoreAdapter(context,datas);
                        myListView.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onFailure(String errorNo, final String strMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the server message is shown; the list view keeps any
                        // adapter it already had.
                        CommonUtil.sendToast(context, strMsg);
                    }
                });
            }
        });
    }
}
