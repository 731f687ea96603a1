/*
 * Shows a preview page with two short news lists, building news and market news, both loaded by
 * one MICRO_PREVIEW request that posts only the user id. initData starts the request, and handler
 * passes a successful reply to doSuccessLoadDetail. That method keeps previewInfo and gives each
 * non-null list its own PreviewLouPanAdapter. Tapping a row opens NewsDetailActivity with that
 * row's id, and the two "more" buttons open MoreFloorActivity for building or market news.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.PreviewLouPanAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PreviewInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.news.NewsDetailActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 更多资讯
 */
public class MoreNewsActivity extends BaseActivity{

    private Context context;
    private LinearLayout topbar_left_bt;
    private MyListView loupan_list,loushi_list;
    private LinearLayout more_loupan,more_loushi;

    /**
     * Null until the first successful load. The row handlers index its lists, and the building
     * "more" button reads its userinfo.
     */
    private PreviewInfo previewInfo;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout)findViewById(R.id.topbar_left_bt);
        loupan_list = (MyListView)findViewById(R.id.loupan_list);
        loushi_list = (MyListView)findViewById(R.id.loushi_list);
        more_loupan = (LinearLayout)findViewById(R.id.more_loupan);
        more_loushi = (LinearLayout)findViewById(R.id.more_loushi);

    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        loadDetail();
    }

    private void loadDetail(){
        // On success, handler dismisses this dialog before parsing.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(
                context, "user_id"));
        // Only the user id is sent; this request has no paging or type.
        map.put("data", json.toString());
        okHttp.doPost(Protocol.MICRO_PREVIEW, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String string) {
                // The reply string is posted to handler with what=1 under "data", so parsing and
                // adapter setup happen in handleMessage.
                Message message = new Message();
                message.what = 1;
                Bundle dataBundle = new Bundle();
                dataBundle.putString("data", string);
                message.setData(dataBundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String error_code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", message);
                b.putString("code", error_code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doSuccessLoadDetail(String data){
        previewInfo = JSON.parseObject(data,PreviewInfo.class);
        // Each list gets an adapter only when its part of the response is non-null. A missing part
        // leaves that list view without an adapter.
        if (previewInfo.getNews()!=null){
            if (previewInfo.getNews().getBuildingNews()!=null){
                PreviewLouPanAdapter louPanAdapter = new PreviewLouPanAdapter(context,previewInfo.getNews().getBuildingNews());
                loupan_list.setAdapter(louPanAdapter);
            }
            if (previewInfo.getNews().getMarketingNews()!=null){
                PreviewLouPanAdapter louPanAdapter = new PreviewLouPanAdapter(context,previewInfo.getNews().getMarketingNews());
                loushi_list.setAdapter(louPanAdapter);
            }
        }

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        loupan_list.setOnItemClickListener(loupanItemClickListener);
        loushi_list.setOnItemClickListener(loushiItemClickListener);
        more_loupan.setOnClickListener(moreLouPanClickListener);
        more_loushi.setOnClickListener(moreLouShiClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_more_news;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for any message, but only what==1 carries "data" and
            // triggers parsing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            if (msg.what==1)
                doSuccessLoadDetail(data);
        }
    };

    private View.OnClickListener backClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            back();
        }
    };

    private AdapterView.OnItemClickListener loupanItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Checks previewInfo so a tap before the load finishes does nothing. The position
            // indexes the same building list the adapter was built from.
            if (previewInfo!=null&&previewInfo.getNews().getBuildingNews()!=null){
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // Only the news id is passed. None of the preview, title or workplace extras that
                // MoreFloorActivity sends are included.
                intent.putExtra("newsId",previewInfo.getNews().getBuildingNews().get(position).getId());
                startActivityLeft(intent);
            }

        }
    };

    private AdapterView.OnItemClickListener loushiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The same check and indexing as the building list, applied to the market news list.
            if (previewInfo!=null&&previewInfo.getNews().getMarketingNews()!=null){
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("newsId",previewInfo.getNews().getMarketingNews().get(position).getId());
                startActivityLeft(intent);
            }
        }
    };

    //更多楼盘
    private View.OnClickListener moreLouPanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early before the load finishes, because workplace and avatar come from the
            // response userinfo.
            if (previewInfo==null)
                return;
            Intent intent = new Intent(context,MoreFloorActivity.class);
            // isLouPan true makes MoreFloorActivity request type 1 and show the 楼盘资讯 title.
            intent.putExtra("isLouPan",true);
            intent.putExtra("workplace",previewInfo.getUserinfo().getWorkplace());
            intent.putExtra("avatar",previewInfo.getUserinfo().getAvatar());
            startActivityLeft(intent);
        }
    };

    //更多楼市
    private View.OnClickListener moreLouShiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No extras are set, so MoreFloorActivity's booleans default to false: market news
            // (type 2), title 楼市资讯, not preview, with null workplace and avatar.
            Intent intent = new Intent(context,MoreFloorActivity.class);
            startActivityLeft(intent);
        }
    };
}
