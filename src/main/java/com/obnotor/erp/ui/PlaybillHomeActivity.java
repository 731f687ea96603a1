/*
 * Shows posters in a two-column staggered grid and opens a tapped one full screen. initData works
 * out the list type, sets the title and requests the first page of ERP_PLAYBILLLIST; the reply is
 * appended to list, which the adapter shares, and the tap handler sends that same list to
 * ShowImageActivity.
 */
package com.obnotor.erp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.PlaybillAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.ShuoShuoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Poster home: a two-column grid of the posters of ERP_PLAYBILLLIST. "mType" is the list type
 * (0 project posters, 2 the square); "isHaibao" asks for the shareable posters, type 1. A tap
 * opens ShowImageActivity on the whole list at that poster.
 */
public class PlaybillHomeActivity extends BaseActivity implements PlaybillAdapter.OnClickCallBackListener {

    /**
     * The same instance is given to PlaybillAdapter and later to ShowImageActivity, so it is
     * changed in place rather than replaced.
     */
    private List<ShuoShuoBean> list = new ArrayList<>();
    private PlaybillAdapter adapter;
    /**
     * The type sent with the request, kept to pass on to ShowImageActivity with the list.
     */
    private int type;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_playbill_home;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PlaybillAdapter(this, list);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        boolean isHaibao = getIntent().getBooleanExtra("isHaibao", false);
        // isHaibao wins over mType: with it the type is 1 whatever mType says; otherwise it is
        // mType, or 0 when absent. For example mType 2 without isHaibao gives type 2 and the title
        // 广场.
        type = isHaibao ? 1 : getIntent().getIntExtra("mType", 0);
        ((TextView) findViewById(R.id.top_title)).setText(isHaibao ? "分享海报" : type == 2 ? "广场" : "楼盘海报");
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(this, "user_id"));
        // Only page 1 is requested on this screen.
        json.put("page", 1);
        json.put("type", type);
        Map<String, String> params = new HashMap<>();
        params.put("data", json.toString());
        okHttp.doPost(Protocol.ERP_PLAYBILLLIST, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<ShuoShuoBean> datas = new Gson().fromJson(JSONObject.parseObject(data).getString("list"),
                                new TypeToken<List<ShuoShuoBean>>() {}.getType());
                        // A reply with no "list" leaves the grid as it was.
                        if (datas != null) {
                            list.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }

    @Override
    public void onClickHaiBaoCallBack(ShuoShuoBean bean, int position) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        // ArrayList is Serializable, so the cast holds; page 1 and type tell ShowImageActivity
        // which page and kind the list came from.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", position);
        intent.putExtra("page", 1);
        intent.putExtra("type", type);
        startActivityLeft(intent);
    }
}
