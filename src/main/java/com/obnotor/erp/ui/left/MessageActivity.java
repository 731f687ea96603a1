/*
 * Shows a paged, pull-to-refresh list of messages filtered by a type taken from the launching
 * Intent. Tapping a message opens a related screen and marks the message read. loadList posts the
 * current page, and doSucessList either replaces or appends rows depending on loadPropertyFlag,
 * then advances cutPage. It also enables or disables pull-up from the server's total count.
 * initDefaultData resets the paging fields before each fresh load. Leaving through either back
 * path sets result code 2 for the caller.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MessageListAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MessageInfo;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.cloud.CustomerDetailActivity;
import com.obnotor.erp.ui.cloud.KeHuChiActivity;
import com.obnotor.erp.ui.cloud.OrderDetailActivity;
import com.obnotor.erp.ui.newactivity.ChatActivity;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MessageActivity extends BaseActivity{
    private Context context;
    private LinearLayout topbar_left_bt;
    private TextView top_title;
    private PullToRefreshListView message_list;
    private View no_data_view;
    private MessageListAdapter adapter;
    /**
     * 1 = first load, 2 = pull-down refresh, 3 = pull-up for the next page. doSucessList reads
     * this value to choose between replacing and appending rows.
     */
    private int loadPropertyFlag;
    private MessageInfo messageInfo;
    private List<MessageInfo.ListBean> list_info;
    /**
     * The next 1-based page to request. It is incremented only after a successful load, so a
     * failed pull-up retries the same page.
     */
    private int cutPage;
    private int totalPage;
    private int pageSize;
    /**
     * Controls whether loadList shows the progress dialog. Pull-up turns it off, and
     * initDefaultData turns it back on.
     */
    private boolean isShow;
    private String type;
    private String title;
    private String headtitle;
    private boolean isFirst = true;

    /**
     * Resets paging to page 1 with 10 rows per page. It must run before any load that should start
     * from the top.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
        isShow = true;
    }
    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        message_list = (PullToRefreshListView) findViewById(R.id.message_list);
        no_data_view = findViewById(R.id.no_data_view);
        top_title = (TextView) findViewById(R.id.top_title);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        // type is sent to the server as the filter. title replaces the top-bar text only when
        // non-empty, and headtitle is passed through to the adapter.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        headtitle = getIntent().getStringExtra("headtitle");
        if (StringUtils.isNotEmpty(title)) {
            top_title.setText(title);
        }
        initDefaultData();
        // The adapter is given this same list instance, so later clear/addAll calls plus
        // notifyDataSetChanged update the view. list_info must not be reassigned.
        list_info = new ArrayList<>();
        adapter = new MessageListAdapter(context, list_info,headtitle);
        message_list.setAdapter(adapter);
        loadPropertyFlag = 1;
        loadList();
    }
    private void loadList() {
        if (isShow) {
            showProgressDialog();
        }
        Map<String,String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context,"user_id"));
        // Example body: {"uid":"42","page":1,"pagesize":10,"type":"..."}.
        jsonObject.put("page", cutPage);
        jsonObject.put("pagesize", pageSize);
        jsonObject.put("type", type);

        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.MESSAGE_LIST, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("data", response);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorCode, String result) {
                Message msg = new Message();
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", result);
                data.putString("code", errorCode);
                msg.setData(data);
                baseHandler.sendMessage(msg);
                // A failed pull-down or pull-up ends the list's refresh as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message_list.onRefreshComplete();
                    }
                });
            }
        });
    }
    /**
     * Bound to the main looper because it is an activity field. Only success messages arrive here,
     * since failures go to baseHandler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String data = msg.getData().getString("data");
            if (msg.what == 1) {
                doSucessList(data);
            }

        }
    };
    private void doFailedList(String error) {
        CommonUtil.sendToast(context,error);
    }

    private void doSucessList(String data){
        // The response is mapped onto MessageInfo. A null list switches to the no-data view, while
        // an empty but non-null list still shows the list.
        messageInfo = JSON.parseObject(data, MessageInfo.class);
        if (messageInfo.getList() != null) {
            message_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            // Initial load and pull-down replace the rows, and pull-up appends the next page to
            // them.
            switch (loadPropertyFlag) {
                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(messageInfo.getList());
                    break;
                case 3:
                    list_info.addAll(messageInfo.getList());
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
            // Ends the pull-to-refresh animation started by either gesture.
            message_list.onRefreshComplete();
            int count = messageInfo.getCount();
            cutPage ++;
            // This is ceiling division. For count=23 and pageSize=10, totalPage is 3. After the
            // first load cutPage=2, so pull-up stays enabled (BOTH); after the third load
            // cutPage=4, so only pull-down remains. With count=0, totalPage is 0 and pull-up is
            // disabled at once.
            totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize+1;
            if (cutPage > totalPage) {
                message_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                message_list.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }else{
            // Old rows stay in list_info but are hidden behind the no-data view.
            message_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        message_list.setOnRefreshListener(refreshListener);
        message_list.setOnItemClickListener(itemClickListener);

    }
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Result code 2 is set before back() so the caller receives it.
            setResult(2);
            back();
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same exit path as the top-bar button, including the
        // result code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            back();
        }
        return false;
    }
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts from page 1 with the dialog enabled and replaces the list.
            loadPropertyFlag = 2;
            initDefaultData();
            loadList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up keeps cutPage, so it requests the page after the last one loaded.
            isShow = false;
            loadPropertyFlag = 3;
            loadList();
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list has a header row, so positions are shifted by one
            String type = list_info.get(position-1).getType();
            int status = list_info.get(position-1).getStatus();
            String messageId = list_info.get(position-1).getId();
            // Routing depends on the message type. Order messages need order_status to be a
            // decimal integer string, because it is parsed with Integer.parseInt.
            if (type.equals("ordernotice")||type.equals("orderallow")) {
                Intent intent = new Intent(context,OrderDetailActivity.class);
                String order_status = list_info.get(position-1).getOrder_status();
                intent.putExtra("status", Integer.parseInt(order_status));
                intent.putExtra("id", list_info.get(position-1).getOrder_id());
                // For order statuses "8" and "9", isZiJin is true only when payment_userid is
                // exactly "0".
                if (order_status.equals("8") || order_status.equals("9")) {
                    if (list_info.get(position-1).getPayment_userid().equals("0")) {
                        intent.putExtra("isZiJin", true);
                    }else{
                        intent.putExtra("isZiJin",false);
                    }
                }
                // Order statuses 6, 7, 15, 17, 18 and 19 add isWuXiao=true. Other statuses omit
                // the extra entirely.
                if (order_status.equals("6")||order_status.equals("7")||order_status.equals("15")||order_status.equals("17")||order_status.equals("18")||order_status.equals("19")) {
                    intent.putExtra("isWuXiao", true);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }else if (type.equals("newclient")&&status == 1) {
                String uid = list_info.get(position-1).getUid();
                Intent intent = new Intent(context, CustomerDetailActivity.class);
                intent.putExtra("clientid", uid);
                intent.putExtra("fuid", uid);
                intent.putExtra("isIntention", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }else if (type.equals("clientpool")&&status == 1) {
                Intent intent = new Intent(context, KeHuChiActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }else if (type.equals("IM_message")) {
                Intent intent = new Intent(context, ChatActivity.class);
                startActivity(intent);
            }
            // Every tap marks the message read, including types that open nothing. The local row
            // is flagged "1" at once, without waiting for the server.
            readMessage(messageId);
            list_info.get(position-1).setIsread("1");
            adapter.notifyDataSetChanged();
        }
    };
    
    /**
     * A successful reply is ignored, and failures are passed to baseHandler. The local read flag
     * set by the tap is not rolled back.
     */
    private void readMessage(String id) {
        Map<String,String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("id", id);
        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.READ_MESSAGE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String errorCode, String result) {

                Message msg = new Message();
                msg.what = -1;
                Bundle data = new Bundle();
                data.putString("message", result);
                data.putString("code", errorCode);
                msg.setData(data);
                baseHandler.sendMessage(msg);

            }
        });
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_message;
    }
}
