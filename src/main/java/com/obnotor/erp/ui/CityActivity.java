/*
 * Fills the inherited indexable list with the cities of GET_CITY and hands back the one tapped.
 * initData sets a CityAdapter and its click listener first, then sends the request; the reply's
 * "list" is parsed and given to the adapter on the UI thread.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.ui.city.CityAdapter;
import com.obnotor.erp.ui.city.CityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * City picker: the project picker's indexable list, filled with the cities of GET_CITY. A tap
 * returns the chosen CityEntity to the caller under "cityModel" with RESULT_OK.
 */
public class CityActivity extends LouPanActivity {

    @Override
    protected void initData() {
        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // CityEntity is Serializable, so the whole entity goes back in the result under
                // "cityModel".
                setResult(RESULT_OK, new Intent().putExtra("cityModel", entity));
                finish();
            }
        });
        okHttp.doGet(Protocol.GET_CITY, new HashMap<String, String>(), new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<CityEntity> cities = new Gson().fromJson(JSONObject.parseObject(data).getString("list"),
                                new TypeToken<List<CityEntity>>() {}.getType());
                        // A missing "list" parses to null and becomes an empty list, so the
                        // adapter is always given a list.
                        adapter.setDatas(cities == null ? new ArrayList<CityEntity>() : cities);
                    }
                });
            }

            // On failure the list just stays empty and nothing is shown.
            @Override
            public void onFailure(String code, String errorMsg) {
            }
        });
    }
}
