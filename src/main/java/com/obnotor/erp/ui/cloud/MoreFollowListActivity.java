/*
 * Shows a paged list of intention customers, either those being followed up (status 1) or fans
 * (any other status), fetched from the server by POST. The first load, a search, a profession
 * filter pick and a pull-down each reset paging and replace the rows; a pull-up asks for the next
 * page and appends to them. Each trigger sets loadPropertyFlag and the paging fields before
 * calling loadList. The network callback posts to a Handler, which passes the reply to
 * doSuccessLoadList. That method merges the rows into the shared list_info, advances cutPage and
 * turns pull-up on or off.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreFansAdapter;
import com.obnotor.erp.adapter.MoreFollowAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.dialog.IntentionDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.listener.IntentionCustomerGuWenListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * - 意向客户列表-更多:跟进中/粉丝
 * - 实现思路：显示客户信息列表、顾问电话拨打
 */

public class MoreFollowListActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private PullToRefreshListView customer_list;
    private Context context;
    private ImageView zhiye_img, search_img;
    private RelativeLayout top;
    private View no_data_view;
    private EditText search_edit;
    /**
     * Profession filter id picked in the dialog; sent as "admin" once it is non-empty, so the
     * prepended "全部" entry sends "0" rather than clearing the filter.
     */
    private String admin, teamUid;
    /**
     * Search text used by the last request built; a next-page request resends it so pages stay in
     * the same result set.
     */
    private String searchKey;
    /**
     * Chooses the "type" sent to the server: 2 when true, 1 otherwise.
     */
    private boolean isXx = false;

    private MoreIntentionInfo listInfo;
    private IntentionDialog orderDialog;
    private MoreFollowAdapter adapter;
    /**
     * Backs whichever adapter is in use and is changed in place, so notifyDataSetChanged alone
     * refreshes the list.
     */
    private List<MoreIntentionInfo.ListBean> list_info;
    private MoreFansAdapter fansAdapter;

    /**
     * loadPropertyFlag is 1 for the first load, 2 for a reload and 3 for a next page; status is
     * read once from the intent and picks both the adapter and the request field names.
     */
    private int loadPropertyFlag, status;
    /**
     * cutPage is the page the next request asks for; it starts at 1 and goes up by one after each
     * successful response.
     */
    private int cutPage, pageSize, totalPage;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        customer_list = (PullToRefreshListView) findViewById(R.id.customer_list);
        zhiye_img = (ImageView) findViewById(R.id.zhiye_img);
        top = (RelativeLayout) findViewById(R.id.top);
        no_data_view = findViewById(R.id.no_data_view);
        search_img = (ImageView) findViewById(R.id.search_img);
        search_edit = (EditText) findViewById(R.id.search_edit);
    }

    /**
     * Sets paging back to page 1; each reload path calls this before loadList, and pull-up skips
     * it so cutPage keeps its advanced value.
     */
    private void initDefaultData(){
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        status = getIntent().getIntExtra("status",1);
        teamUid = getIntent().getStringExtra("teamUid");
        isXx = getIntent().getBooleanExtra("isXx",false);
        initDefaultData();
        list_info = new ArrayList<>();
        // Users with role GuWen or XingXiao get no profession filter icon; if no role is stored,
        // the icon keeps its layout visibility.
        boolean isGuWen = false;
        String role = SharedPreferencesUtil.getSetting(context,"role");
        if(StringUtils.isNotEmpty(role)){
            if(role.equals("GuWen")||role.equals("XingXiao")){
                isGuWen = true;
                zhiye_img.setVisibility(View.GONE);
            }else{
                zhiye_img.setVisibility(View.VISIBLE);
            }
        }
        // Only one adapter is ever created, so later code must branch on status the same way to
        // reach the non-null one; only the follow-up adapter gets the call listener.
        if(status == 1){
            adapter = new MoreFollowAdapter(context, list_info, isGuWen);
            adapter.setGuWenListener(guWenListener);
            customer_list.setAdapter(adapter);
        }else{
            fansAdapter = new MoreFansAdapter(context, list_info, isGuWen);
            customer_list.setAdapter(fansAdapter);
        }
        loadPropertyFlag = 1;
        loadList();
    }

    /**
     * Packs every filter into one JSON object and sends it as the single form field "data".
     */
    private void loadList() {
        showProgressDialog();
        String url = Protocol.XX_MORE_FOLLOW_LIST;//移动端意向客户-跟进中/粉丝
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context,"user_id");
        // When a team member's uid was passed in, it replaces the logged-in user's uid and
        // isPerson=1 is added.
        if(StringUtils.isNotEmpty(teamUid)){
            obj.put("uid", teamUid);
            obj.put("isPerson", 1);
        }else{
            obj.put("uid", uid);
        }
        obj.put("page", cutPage);   // 当前页(第一页为1，递增)
        obj.put("pagesize", pageSize);  //每页显示的条数
        if(StringUtils.isNotEmpty(admin)){
            obj.put("admin", admin);    //职业
        }
        // The search text goes out as "mobile" for the follow-up list and as "username" for fans.
        // It is read when a reload request is built; next-page requests reuse it.
        if(loadPropertyFlag != 3){
            searchKey = search_edit.getText().toString();
        }
        if(status == 1){
            if(StringUtils.isNotEmpty(searchKey)){
                obj.put("mobile", searchKey);    //添加搜索功能(客户姓名/手机号)
            }
        }else{
            if(StringUtils.isNotEmpty(searchKey)){
                obj.put("username", searchKey);    //添加搜索功能(客户姓名/手机号)
            }
        }
        if(isXx){
            obj.put("type", 2);//type=1,为新销 2为续销
        }else{
            obj.put("type", 1);//type=1,为新销 2为续销
        }
        obj.put("status", status);  //1：跟进中 2：粉丝
        params.put("data", obj.toString());
        // The callbacks only post Messages: success goes to this activity's handler with the body,
        // failure goes to baseHandler with code and message.
        okHttp.doPost(url, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String message) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            String data = msg.getData().getString("data");
            if(msg.what == 1){
                doSuccessLoadList(data);
            }
        }
    };
    /**
     * Parses the reply and applies it according to loadPropertyFlag.
     */
    private void doSuccessLoadList(String data) {
        listInfo = JSON.parseObject(data,MoreIntentionInfo.class);
        // Each response with admin options rebuilds the filter dialog; "全部" with id "0" is
        // inserted at index 0, so dialog positions line up with getAdmin() indexes.
        if(listInfo.getAdmin() != null){
            MoreIntentionInfo.AdminBean info = new MoreIntentionInfo.AdminBean();
            info.setId("0");
            info.setName("全部");
            listInfo.getAdmin().add(0, info);
            orderDialog = new IntentionDialog(this, "", zhiyeItemCLickListener, listInfo.getAdmin(), top.getWidth() / 3);
        }
        // A null list shows the empty view; an empty but non-null list keeps the list visible with
        // no rows.
        if(listInfo.getList() !=null) {
            customer_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {

                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(listInfo.getList());
                    break;
                case 3:
                    list_info.addAll(listInfo.getList());
                    break;
            }
            if(status == 1){
                adapter.notifyDataSetChanged();
            }else{
                fansAdapter.notifyDataSetChanged();
            }
            customer_list.onRefreshComplete();

            // 总记录数
            int countNum = listInfo.getCount();
            // 自增1，下次加载下页数据
            cutPage++;
            // 根据总记录数计算出总页数
            totalPage = countNum % pageSize == 0 ?
                    countNum / pageSize : countNum/ pageSize + 1;
            // 当前加载页大于总页数则设置上拉加载无效
            if (cutPage > totalPage) {
                // Example: count 25 with pageSize 10 gives 25 % 10 = 5, so totalPage = 2 + 1 = 3;
                // after page 1 cutPage is 2 and pull-up stays on, after page 3 it is 4 and pull-up
                // is turned off. A count of 0 gives totalPage 0, which turns pull-up off at once.
                customer_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                customer_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            customer_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            customer_list.onRefreshComplete();
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        customer_list.setOnRefreshListener(refreshListener);
        search_img.setOnClickListener(searchClickListener);
        search_edit.setOnEditorActionListener(editorActionListener);
        zhiye_img.setOnClickListener(zhiyeClickLIstener);
        customer_list.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(status == 1){
                if(listInfo != null){
                    Intent intent = new Intent(context, CustomerDetailActivity.class);
                    if(StringUtils.isNotEmpty(teamUid)){
                        intent.putExtra("teamUid", teamUid);
                    }
                    intent.putExtra("type", 1);
                    intent.putExtra("clientid", list_info.get(position - 1).getUid());
                    intent.putExtra("orderid", list_info.get(position - 1).getOrderid());
                    intent.putExtra("isOrder", true);
                    startActivityLeft(intent);
                }
            }
        }
    };

    private View.OnClickListener zhiyeClickLIstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderDialog != null) {
                orderDialog.show();
            }
        }
    };
    private AdapterView.OnItemClickListener zhiyeItemCLickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            orderDialog.dismiss();
            admin = listInfo.getAdmin().get(position).getId();
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty search box only shows a toast and sends no request.
            if(StringUtils.isNotEmpty(search_edit.getText().toString())){
                loadPropertyFlag = 2;
                initDefaultData();
                loadList();
            }else{
                CommonUtil.sendToast(context,"请输入客户姓名或手机号");
            }
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2(){

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 3;
            loadList();
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(StringUtils.isNotEmpty(search_edit.getText().toString())){
                    hideKeyboard();
                    loadPropertyFlag = 2;
                    initDefaultData();
                    loadList();
                    search_edit.setText("");
                }else{
                    CommonUtil.sendToast(context,"请输入客户姓名或手机号");
                }
                return true;
            } else {
                return false;
            }
        }
    };

    private IntentionCustomerGuWenListener guWenListener = new IntentionCustomerGuWenListener() {
        @Override
        public void callPhone(String phone) {
            System.out.println("call >>"+phone);
            if(StringUtils.isNotEmpty(phone)){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_more_follow_list;
    }
}
