/*
 * Shows a paged, searchable list of clients loaded from SAAS_XCXCLIENTLIST. Each request sends the
 * user id, the page field and the current search-box text. Pull-down and the keyboard search
 * action reset page to 1, and pull-up advances it. A page-1 response replaces the rows and a later
 * page appends to them. An empty or failed later page steps page back. The showflag returned with
 * each response is forwarded to whichever screen a tapped client opens.
 */
package com.obnotor.erp.ui.newactivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.newk.NewCustomerAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.NewCustomerClientBean;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 意向客户列表
 */

public class NewCustomerListActivity extends BaseActivity {

    private Context context;
    private EditText search_edit;
    private PullToRefreshScrollView scrollView;
    private MyListView listView;
    private NewCustomerAdapter adapter;
    /**
     * One-based page number sent with each request. Pull-down and search set it to 1, and pull-up
     * increments it.
     */
    private int page = 1;
    private View no_data_view;
    /**
     * Backing list handed to the adapter once. It is cleared and refilled in place, so the adapter
     * keeps seeing the same list object and only needs notifyDataSetChanged.
     */
    private List<NewCustomerClientBean> clientList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_new_customer_list;
    }

    @Override
    protected void initData() {
        super.initData();
        getClientList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        findViewById(R.id.topbar_left_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewCustomerListActivity.this.finish();
            }
        });
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(editorActionListener);
        no_data_view = findViewById(R.id.no_data_view);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(refreshListener);
        listView = (MyListView) findViewById(R.id.listView);
        adapter = new NewCustomerAdapter(context, clientList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same routing as the home screen: flag 3 goes to customer detail and any other
                // flag goes to AIHuoKeActivity. Here, though, showflag is whatever the last
                // response returned.
                NewCustomerClientBean bean = clientList.get(i);
                Intent intent = null;
                if (bean.getClientFlag() == 3) {
                    intent = new Intent(context, CustomerDetailActivity.class);
                    intent.putExtra("clientid", bean.getClientUid());
                    intent.putExtra("fuid", bean.getClientUid());
                    intent.putExtra("isXx", false);
                    intent.putExtra("isIntention", true);
                } else {
                    intent = new Intent(context, AIHuoKeActivity.class);
                    intent.putExtra("clientBean", bean);
                }
                intent.putExtra("showflag", showflag);
                NewCustomerListActivity.this.startActivityLeft(intent, 1);
            }
        });
    }

    /**
     * Starts at 0 and is overwritten from every successful response before rows are added, so
     * clicks always forward the latest value.
     */
    int showflag = 0;


    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullDownToRefresh", "onPullDownToRefresh");
            // The pull indicator is closed immediately; the progress dialog shown by getClientList
            // covers the wait instead.
            scrollView.onRefreshComplete();
            page = 1;
            getClientList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            Log.e("onPullUpToRefresh", "onPullUpToRefresh");
            // page is advanced before the request and stepped back if the request fails or
            // returns no rows.
            page++;
            getClientList();
        }
    };

    /**
     * Shows the progress dialog and posts uid, page and keyword. The keyword is the raw search-box
     * text, which may be empty on the first load or after a pull-down.
     */
    private void getClientList() {
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        JSONObject jo = new JSONObject();
        jo.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        jo.put("page", page);
        jo.put("keyword", search_edit.getText().toString());
        param.put("data", jo.toString());
        okHttp.doPost(Protocol.SAAS_XCXCLIENTLIST, param, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The box is kept, so later pull-downs and pages carry the same keyword.
                        Log.e("getShuoList", data);
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // showflag is read before the list is parsed, so it is updated even when
                        // the page turns out to be empty.
                        showflag = jsonObject.getIntValue("showflag");
                        scrollView.onRefreshComplete();
                        Type listType = new TypeToken<List<NewCustomerClientBean>>() {
                        }.getType();
                        List<NewCustomerClientBean> datas = new Gson().fromJson(jsonObject.getString("clientList"), listType);
                        // Example: a pull-up from page 2 sets page to 3. If the reply is empty,
                        // page goes back to 2 and a no-more-data toast appears, with the rows left
                        // intact. An empty page 1 instead hides the list and shows no_data_view.
                        if (datas == null || datas.size() == 0) {
                            if (page == 1) {
                                no_data_view.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                page--;
                                CommonUtil.sendToast(context, "没有更多数据了");
                            }
                        } else {
                            no_data_view.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Page 1 (initial load, pull-down or a new search) replaces the rows;
                            // any later page appends its rows after the existing ones.
                            if (page == 1) clientList.clear();
                            clientList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorNo, final String strMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A failure on page 1 leaves page at 1. In every failure case the list
                        // keeps its rows and no message is shown.
                        if (page > 1)
                            page--;
                        scrollView.onRefreshComplete();
                    }
                });
            }
        });
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int imId, KeyEvent keyEvent) {
            // Only the keyboard search action is handled. Non-empty text hides the keyboard and
            // reloads from page 1, while empty text shows a prompt toast and sends no request.
            // Returning true consumes the search action; other actions return false.
            if (imId == EditorInfo.IME_ACTION_SEARCH) {
                String key = search_edit.getText().toString();
                if (StringUtils.isNotEmpty(key)) {
                    hideKeyboard();
                    page = 1;
                    getClientList();
                } else {
                    CommonUtil.sendToast(context, "请输入客户姓名或手机号");
                }
                return true;
            }
            return false;
        }
    };
}
