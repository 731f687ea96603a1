/*
 * Lets the user pick one entry from a list fetched from the server and hands it back to the
 * activity that started this one. initData reads the "city" extra, attaches the adapter to
 * indexableLayout and starts getFloorslist. It depends on indexableLayout having been assigned in
 * initViews. The response's "list" array becomes CityEntity objects on the UI thread and goes to
 * the adapter. Tapping an item puts that entity in a result Intent under "loupanModel" with
 * RESULT_OK and finishes, so callers should start this screen for a result.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.city.CityAdapter;
import com.obnotor.erp.ui.city.CityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class LouPanActivity extends BaseActivity {

    /**
     * Holds the last list received from the server. Each successful response replaces it, and
     * after the first one it is never null.
     */
    private List<CityEntity> mDatas;
    protected CityAdapter adapter;
    protected IndexableLayout indexableLayout;
    private String city;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_loupan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        indexableLayout.setOverlayStyle_Center();
        adapter.setOnItemContentClickListener(listener);
        // A missing extra leaves city null, and the request below is still sent with that value.
        city = getIntent().getStringExtra("city");
        getFloorslist();
    }

    private List<CityEntity> initDatas() {
        return mDatas;
    }

    /**
     * Returns the tapped entity to the caller. The adapter positions are not used, only the entity
     * itself.
     */
    IndexableAdapter.OnItemContentClickListener<CityEntity> listener = new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
        @Override
        public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
            Intent intent = new Intent();
            intent.putExtra("loupanModel", entity);
            setResult(RESULT_OK,intent);
            finish();
        }
    };


    /**
     * 获取楼盘列表
     */
    private void getFloorslist() {
        HashMap<String, String> map = new HashMap<>();
        // The parameter map stays empty, and city is passed to doGet as its own argument.
        okHttp.doGet(Protocol.ERP_GETFLOORSLIST, city, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                Log.e("data",data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = JSONObject.parseObject(data);
                        String list= result.getString("list");
                        // A response without "list" gives a null string, which Gson turns into
                        // null. The next line swaps that for an empty list, so the adapter never
                        // receives null.
                        mDatas = new Gson().fromJson(list,new TypeToken<List<CityEntity>>() {}.getType());
                        if(mDatas==null) mDatas = new ArrayList<>();
                        adapter.setDatas(initDatas());
                    }
                });
            }

            @Override
            public void onFailure(String code, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the callback's error text, and the list keeps whatever it showed
                        // before.
                        Toast.makeText(LouPanActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
