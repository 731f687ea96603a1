/*
 * Shows statistics for a period the user picks, listing the returned records in a RecyclerView
 * through ShuJuAdapter. initData fills typeList with eight period choices, ids 1 to 8, selects id
 * 3 and requests data at once. Tapping month_ly opens a dialog over the same typeList; choosing an
 * entry updates month_tv and requests again with that id. Each request posts the user id and the
 * period id, then on the UI thread replaces the contents of shujuDataBean, the list the adapter
 * shares. Tapping a row opens ShuJuShowActivity with that record's title.
 */
package com.obnotor.erp.ui.shuju;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ShujuDataBean;
import com.obnotor.erp.bean.TypeBean;
import com.obnotor.erp.dialog.YXBTypeDialog;
import com.obnotor.erp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuJuTongJiActivity extends BaseActivity implements ShuJuAdapter.BaseItemClickListener{
    private ShuJuAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is handed this exact list instance, so its contents are cleared and refilled
     * rather than the field being reassigned.
     */
    private List<ShujuDataBean> shujuDataBean = new ArrayList<>();

    YXBTypeDialog intentionDialog;//统计时间段的弹出框
    private List<TypeBean> typeList = new ArrayList<>();
    /**
     * Holds the period in use; it starts as bean3 (id 3) and changes on each dialog pick.
     */
    private TypeBean selectType;
    RelativeLayout top;
    TextView month_tv;
    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShuJuAdapter(shujuDataBean);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top = (RelativeLayout) findViewById(R.id.top);
        month_tv = (TextView) findViewById(R.id.month_tv);
        findViewById(R.id.month_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built anew on every tap, with a width of one third of the top
                // bar's current width, which is non-zero only after layout has run.
                intentionDialog = new YXBTypeDialog(context, "", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        intentionDialog.dismiss();
                        // The clicked position i is used as an index into typeList, the same list
                        // handed to the dialog.
                        selectType = typeList.get(i);
                        month_tv.setText(selectType.getName());
                        getData(selectType.getId());
                    }
                }, typeList, top.getWidth()/3);
                intentionDialog.show();

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        typeList.clear();
        TypeBean bean1 = new TypeBean();
        bean1.setId(1);
        bean1.setName("今日统计");
        typeList.add(bean1);
        TypeBean bean2 = new TypeBean();
        bean2.setId(2);
        bean2.setName("昨日统计");
        typeList.add(bean2);
        TypeBean bean3 = new TypeBean();
        bean3.setId(3);
        bean3.setName("本周统计");
        typeList.add(bean3);
        TypeBean bean4 = new TypeBean();
        bean4.setId(4);
        bean4.setName("上周统计");
        typeList.add(bean4);
        TypeBean bean5 = new TypeBean();
        bean5.setId(5);
        bean5.setName("本月统计");
        typeList.add(bean5);
        TypeBean bean6 = new TypeBean();
        bean6.setId(6);
        bean6.setName("上月统计");
        typeList.add(bean6);
        TypeBean bean7 = new TypeBean();
        bean7.setId(7);
        bean7.setName("今年统计");
        typeList.add(bean7);
        TypeBean bean8 = new TypeBean();
        bean8.setId(8);
        bean8.setName("去年统计");
        typeList.add(bean8);
        selectType = bean3;
        getData(selectType.getId());

    }

    private void showData(List<ShujuDataBean> list) {
        // Clearing and refilling keeps the instance the adapter holds, so notifyDataSetChanged
        // shows the new rows.
        shujuDataBean.clear();
        shujuDataBean.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_shuju_tongji;
    }

    private void getData(int type) {
        showProgressDialog();
        Map<String, String> postParams = new HashMap<String, String>();
        // The request body is one form field, data, holding a JSON object such as {"uid": stored
        // user id, "dateType": 3}.
        JSONObject dataO = new JSONObject();
        dataO.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        dataO.put("dateType", type);
        postParams.put("data", dataO.toString());
        okHttp.doPost(Protocol.ERPUSER_DATATONGJI, postParams, new OkHttpManager.MyCallBack() {

            @Override
            public void onFailure(String code, final String msg) {
                // The progress dialog and toast are updated inside runOnUiThread, keeping view
                // work on the main thread whichever thread runs the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // The response must be a JSON object; its list field is read back as a
                        // string and decoded by Gson into ShujuDataBean records.
                        JSONObject all = JSONObject.parseObject(data);
                        List<ShujuDataBean> message = new Gson().fromJson(all.getString("list"), new TypeToken<List<ShujuDataBean>>() {}.getType());
                        // A missing list field gives a null string, which Gson decodes to null, so
                        // the rows already shown stay unchanged.
                        if(message != null){
                            showData(message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onIitemClick(int position) {
        // The position comes from the adapter, which reads this same list, so it indexes
        // shujuDataBean directly.
        if(shujuDataBean == null)
            return;
        ShujuDataBean bean = shujuDataBean.get(position);
        Intent intent = new Intent(context, ShuJuShowActivity.class);
        // The record's title is passed to ShuJuShowActivity as the action extra.
        intent.putExtra("action", bean.getTitle());
        startActivityLeft(intent);
    }
}
