/*
 * Shows a list of CouponBean entries for the user id stored in shared preferences under "user_id".
 * initData sends one POST whose success callback parses the body as a JSON array, refills the list
 * the adapter holds and refreshes it. Tapping an entry opens CouponDetailActivity with its id,
 * unless the entry's flag is 0, which only shows a toast.
 */
package com.obnotor.erp.ui.marketing;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.CouponAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.CouponBean;
import com.obnotor.erp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends BaseActivity {



    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    /**
     * The adapter is built over this same list instance, so a reload has to clear and refill it in
     * place; assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<CouponBean> list = new ArrayList<>();


    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();

        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponListActivity.this.finish();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(list);
        adapter.setListener(new CouponAdapter.CouponListener() {
            @Override
            public void onItemClick(CouponBean bean) {
                // A flag of 0 blocks navigation and shows a toast; any other value opens the
                // detail screen.
                if (bean.getBgFlag()==0){
                    CommonUtil.sendToast(context,"优惠券已过期");
                }else {
                    Intent intent = new Intent(context, CouponDetailActivity.class);
                    // The id is sent as a string by joining it to "", so an id of 15 arrives as
                    // "15" and the receiving screen has to read it as a string extra.
                    intent.putExtra("couponId", "" + bean.getId());
                    startActivityLeft(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDetail();
    }


    /**
     * Shows the progress dialog, then posts a single form parameter "data" whose value is the JSON
     * text {"uid": <stored user id>}.
     */
    private void getDetail() {
        showProgressDialog();
        String user_id = SharedPreferencesUtil.getSetting(context, "user_id");
        Map<String, String> param = new HashMap<>();

        JSONObject data = new JSONObject();
        data.put("uid", user_id);
        param.put("data", data.toString());

        okHttp.doPost(Protocol.ERPUSER_COUPONLIST, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                // The dialog, the list and the adapter are updated inside runOnUiThread, because
                // view changes and adapter notifications belong on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, and in that case the current list
                        // is left as it was.
                        List<CouponBean> mData = (List<CouponBean>) gson.fromJson(data,new TypeToken<List<CouponBean>>() {
                        }.getType());

                        if (mData != null){
                            list.clear();
                            list.addAll(mData);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

            }

            @Override
            public void onFailure(String code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On failure the list is not changed; the dialog is closed and the
                        // server's message is shown.
                        CommonUtil.sendToast(context,msg);
                    }
                });

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_list_coupon;
    }
}
