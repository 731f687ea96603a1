/*
 * Loads a list of BookQuanBean items from the server for the user_id and floors_id kept in
 * settings, and shows them in a RecyclerView through BookQuanAdapter. Items passed in under the
 * "chooseQuan" extra are matched by id and shown checked. Tapping submit returns the adapter's
 * chosen items under the same "chooseQuan" key with RESULT_OK. The back button closes the screen
 * without setting a result.
 */
package com.obnotor.erp.ui.jhbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.BookQuanAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.BookQuanBean;
import com.obnotor.erp.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBookQuanActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BookQuanAdapter adapter;
    /**
     * Refilled in place from each server response. It is cleared first, so a second load replaces
     * the items rather than adding to them.
     */
    private List<BookQuanBean> list=new ArrayList<>();
    /**
     * Items chosen earlier, read from the launching intent. When the caller sends no such extra
     * this is null and nothing is pre-checked.
     */
    private List<BookQuanBean> chooseQuan;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_choose_book_quan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter there is no selection to return, so the tap is ignored and the
                // screen stays open.
                if (adapter ==null){
                    return;
                }
                Intent intent =new Intent();
                // The cast is needed because putExtra takes a Serializable. The caller reads the
                // list back under the same "chooseQuan" key.
                intent.putExtra("chooseQuan", (Serializable) adapter.getChooseQuan());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter =new BookQuanAdapter(list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        chooseQuan = (List<BookQuanBean>) getIntent().getSerializableExtra("chooseQuan");
        getFloorsPolicy();
    }

    /**
     * 获取楼盘优惠券列表，并勾选已选中的项
     */
    private void getFloorsPolicy() {
        // Both ids are wrapped in one JSON object, which is sent as a single form field named
        // "data".
        String uid  = SharedPreferencesUtil.getSetting(context,"user_id");
        String  floors_id  = SharedPreferencesUtil.getSetting(context,"floors_id");
        Map<String, String> params = new HashMap<>();
        JSONObject object=new JSONObject();
        object.put("floors_id",floors_id);
        object.put("uid",uid);
        params.put("data", object.toString());
        okHttp.doPost(Protocol.PLANBOOK_GETFLOORSPOLICY, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                // The list and adapter are only changed on the UI thread, so the response is
                // handled there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("getPlanbookRoomInfo",data);
                        JSONObject obj;
                        try {
                            // A body that is not valid JSON leaves obj null. The whole update is
                            // then skipped and the list on screen stays as it was.
                            obj = JSONObject.parseObject( data);
                        } catch (JSONException e) {
                            obj = null;
                        }
                        if (obj != null) {
                            String  string=obj.getString("list");
                            Gson gson = new Gson();
                            // If the response has no "list" field, string is null and Gson returns
                            // null. The list then ends up empty.
                            List<BookQuanBean> mDatas = gson
                                    .fromJson(string, new TypeToken<List<BookQuanBean>>() {
                                    }.getType());
                            list.clear();
                            if (mDatas != null&& mDatas.size()>0) {
                                list.addAll(mDatas);
                            }
                            // Each loaded item is compared by id with every earlier choice. For
                            // example, with three loaded items and one earlier choice whose id
                            // matches the second item, only the second item is set checked.
                            // Duplicate ids in chooseQuan just set the same flag twice.
                            if (chooseQuan != null){
                                for (int i=0;i<list.size();i++){
                                    for (int j=0;j<chooseQuan.size();j++){
                                        if (list.get(i).getId().equals(chooseQuan.get(j).getId())){
                                            list.get(i).setChecked(true);
                                        }
                                    }
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

            }
            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the server's message is shown, and the list is left
                        // unchanged.
                        CommonUtil.sendToast(context,  msg);
                    }
                });
            }
        });
    }

}
