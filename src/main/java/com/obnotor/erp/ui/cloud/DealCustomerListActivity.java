/*
 * Lists deal customers page by page from DEAL_CUSTOMER_LIST, with category tabs and two totals.
 * Each request sends uid, page, pagesize and, when a tab is chosen, type. loadPropertyFlag tells
 * the response handler whether to replace the list (1 initial, 2 refresh) or append to it (3 load
 * more). After each successful page, cutPage moves on and totalPage is worked out from the
 * server's count, which decides whether pull-up stays enabled. The first response also builds the
 * tab buttons. isFirst makes the checked-change listener ignore the automatic check made while
 * those buttons are built.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.DealCustomerListAdapter;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.DealCustomerListInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 成交客户列表
 */
public class DealCustomerListActivity extends BaseActivity {
    private Context context;
    private LinearLayout topbar_left_bt;
    private PullToRefreshListView deal_list;
    private RadioGroup radio_group;
    private TextView num_jidu, num_all;
    private DealCustomerListInfo customerInfo;
    private DealCustomerListAdapter adapter;
    private List<DealCustomerListInfo.DealCustomerListBean> list_info;
    private View no_data_view;
    /**
     * type is 0 until a tab is checked; totalPage is recomputed after every successful load.
     */
    private int type, totalPage, cutPage, pageSize, loadPropertyFlag;// loadPropertyFlag
    // -
    // 加载数据的flag，1加载默认数据，2下拉刷新数据；3上拉加载更多

    private List<Integer> type_list = new ArrayList<Integer>();
    /**
     * Stays true until the first response has been handled; checkedChangeListener does nothing
     * while it is true.
     */
    private boolean isFirst = true;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        deal_list = (PullToRefreshListView) findViewById(R.id.deal_list);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        no_data_view = findViewById(R.id.no_data_view);
        num_jidu = (TextView) findViewById(R.id.num_jidu);
        num_all = (TextView) findViewById(R.id.num_all);
    }

    /**
     * Resets paging to page 1 with 10 rows; every full reload calls it before loadDetail.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        initDefaultData();

        list_info = new ArrayList<DealCustomerListInfo.DealCustomerListBean>();
        adapter = new DealCustomerListAdapter(context, list_info);
        deal_list.setAdapter(adapter);

        // Flag 1 marks the first load, the only one that builds tabs.
        loadPropertyFlag = 1;
        loadDetail();
    }

    private void loadDetail() {
        // handler closes this dialog on success; the failure path goes to baseHandler.
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        json.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        json.put("page", cutPage);
        json.put("pagesize", pageSize);
        // While type is 0 the request carries no type field.
        if (type != 0) {
            json.put("type", type);
        }
        paramsMap.put("data", json.toString());
        okHttp.doPost(Protocol.DEAL_CUSTOMER_LIST, paramsMap,
                new OkHttpManager.MyCallBack() {

                    @Override
                    public void onSuccess(String content) {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", content);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String errorCode,
                                          String failureMessage) {
                        Message msg = new Message();
                        msg.what = -1;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", failureMessage);
                        bundle.putString("code", errorCode);
                        msg.setData(bundle);
                        baseHandler.sendMessage(msg);
                    }
                });
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String data = msg.getData().getString("data");
            switch (msg.what) {
                case 1: // 加载数据
                    // Only what=1 is handled here; failures never reach this handler.
                    doSuccessLoadDetail(data);
                    break;
            }
        }
    };

    private void doSuccessLoadDetail(String data) {
        customerInfo = JSON.parseObject(data,
                DealCustomerListInfo.class);

        if (customerInfo.getMenu() != null) {
            // Refreshes, tab changes and result reloads all use flag 2 or 3, so the tabs are
            // created only once.
            if (loadPropertyFlag == 1) { // 分类按钮只在第一次请求数据的时候添加
                addRadioButton(customerInfo.getMenu());
            }
        }

        // An empty value leaves the earlier text in place.
        if (StringUtils.isNotEmpty(customerInfo.getJizeng())) {
            num_jidu.setText(customerInfo.getJizeng());
        }

        if (StringUtils.isNotEmpty(customerInfo.getZongji())) {
            num_all.setText(customerInfo.getZongji());
        }

        if (customerInfo.getList() != null) {
            deal_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);

            switch (loadPropertyFlag) {
                case 1: // 默认数据
                case 2: // 下拉刷新数据
                    // Replace for the initial load and refreshes; append for load-more.
                    list_info.clear();
                    list_info.addAll(customerInfo.getList());
                    break;
                case 3: // 上拉加载更多数据
                    list_info.addAll(customerInfo.getList());
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
            // Ends the pull indicator started by either gesture.
            deal_list.onRefreshComplete();

            // 得到总页数
            int count = Integer.parseInt(customerInfo.getCount());
            cutPage = cutPage + 1;
            // totalPage is count divided by pageSize, rounded up. For count 23: 23 % 10 = 3, so
            // totalPage = 3. After page 3, cutPage becomes 4 > 3 and only pull-down remains. For
            // count 20: totalPage = 2.
            totalPage = count % pageSize == 0 ? (count / pageSize)
                    : (count / pageSize + 1);
            // 没有更多页时只允许下拉刷新
            if (cutPage > totalPage) {
                deal_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                deal_list.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // A null list hides the list and shows the empty view; cutPage and the pull mode stay
            // as they were.
            deal_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
            deal_list.onRefreshComplete();
        }

        // Cleared only after addRadioButton's automatic check has fired, so that check triggers no
        // reload.
        isFirst = false;
    }

    /**
     * Adds one button per menu entry, with a 1dip blue divider between neighbours. The first and
     * last entries get their own end backgrounds. Each button's id is the entry's type, so
     * checkedId in the listener is the type to request.
     */
    private void addRadioButton(List<DealCustomerListInfo.DealCustomerMenuBean> list) {
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(
                    R.layout.radio_button, null);
            if (i == 0) {
                rb.setBackgroundResource(R.drawable.radio_intention);
            } else if (i == list.size() - 1) {
                rb.setBackgroundResource(R.drawable.radio_intention3);
            } else {
                rb.setBackgroundResource(R.drawable.radio_intention_no);
            }
            rb.setButtonDrawable(null);

            int height = (int) getResources().getDimension(R.dimen.dimen_30_dip);
            getResources().getDimension(R.dimen.dimen_14_dip);
            int width_devide = (int) getResources().getDimension(R.dimen.dimen_1_dip);
            rb.setTextSize(14);

            // 只有待审核的时候才判断isnew属性
            if (list.get(i).getName().equals("待审核")) {
                if (customerInfo.getIsnew().equals("1")) {
                    rb.setTextColor(Color.RED);
                } else {
                    type_list.add(list.get(i).getType());
                    rb.setTextColor(getResources()
                            .getColor(R.color.radio_txtcolor));
                }
            } else {
                type_list.add(list.get(i).getType());
                // The first tab is checked below, so it starts with white text.
                if (i == 0) {
                    rb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    rb.setTextColor(getResources().getColor(
                            R.color.radio_txtcolor));
                }
            }

            rb.setText(list.get(i).getName());
            rb.setGravity(Gravity.CENTER);
            rb.setId(list.get(i).getType());

            // Weight 1 with MATCH_PARENT splits the group's width evenly among the buttons.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, height, 1);
            radio_group.addView(rb, params);
            if (i == 0) {
                // This fires checkedChangeListener while isFirst is still true, so no extra
                // request is made.
                radio_group.check(rb.getId());
            }

            // Dividers go only between buttons, never after the last one.
            if (i != list.size() - 1) {
                View view = new View(this);
                view.setBackgroundResource(R.color.blue);
                radio_group.addView(view, width_devide, height);
            }
        }
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!isFirst) {
                // Only ids in type_list are recoloured: the checked one white, the others a fixed
                // blue.
                for (int i = 0; i < type_list.size(); i++) {
                    RadioButton rb = (RadioButton) findViewById(type_list.get(i));
                    if (checkedId == type_list.get(i)) {
                        rb.setTextColor(Color.WHITE);
                    } else {
                        rb.setTextColor(Color.parseColor("#277de2"));
                    }
                }

                // The checked id is the menu type. Switching tabs reloads from page 1 and replaces
                // the list.
                type = checkedId;
                loadPropertyFlag = 2;
                initDefaultData();
                loadDetail();
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            back();
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down always restarts from page 1 with the current type.
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // cutPage is not reset; it already points past the last loaded page.
            loadPropertyFlag = 3;
            loadDetail();
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(context, DealCustomerDetailActivity.class);
            // The clicked position is one ahead of its index in list_info, hence the -1.
            intent.putExtra("clientid", list_info.get(position - 1).getId());
            startActivityLeft(intent, 1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the opened detail screen triggers a reload from page 1.
        if (resultCode == 1) {
            loadPropertyFlag = 2;
            initDefaultData();
            loadDetail();
        }
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        deal_list.setOnRefreshListener(refreshListener);
        deal_list.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_deal_customer_list;
    }
}
