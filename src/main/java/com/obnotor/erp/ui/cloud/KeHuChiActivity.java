/*
 * Shows a paged, pull-to-refresh list of customer records fetched from the server, in one of two
 * modes chosen by the isWuXiao intent extra, and lets the user claim a record after confirming a
 * phone dialog. initData builds the adapter and triggers the first loadList. Every network
 * callback posts a Message, and the handler dismisses the progress dialog and dispatches on
 * msg.what: 3 fills the list, while 1 and 2 report a claim result. Paging state (cutPage,
 * totalPage, pageSize) and loadPropertyFlag are shared by loadList, doSucessList and the refresh
 * listeners. A full reload must therefore reset them through initDefaultData before calling
 * loadList, whereas a pull-up only sets the flag. Returning from any started activity also reloads
 * from page one.
 */
package com.obnotor.erp.ui.cloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.MoreKeHuChiAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.MoreIntentionInfo;
import com.obnotor.erp.dialog.AddSuccessDialog;
import com.obnotor.erp.dialog.AlertPhoneDialog;
import com.obnotor.erp.dialog.QiangKeFailedDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;
import com.obnotor.erp.widget.listener.QiangKeListener;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshBase;
import com.obnotor.erp.widget.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class KeHuChiActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private View no_data_view;
    private PullToRefreshScrollView pull_refresh_scrollview;
    private MyListView customer_list;

    private Context context;
    private List<MoreIntentionInfo.ListBean> list_info;
    private MoreIntentionInfo intentionInfo;

    private MoreKeHuChiAdapter adapter;
    private String teamUid;
    private TextView kehuchi_num, wuxiao_num;
    private ImageView wuxiao_txt;
    private boolean isWuXiao;
    private LinearLayout wuxiao_layout, kehuchi_layout;
    private TextView top_title;
    private TextView my_customer;
    private boolean isRefresh;

    private int cutPage;//当前页
    private int totalPage;//总页数
    private int pageSize;//每页记录数
    /**
     * Read by doSucessList when the response arrives, not when the request is sent, so it must be
     * set before loadList is called: 1 and 2 replace list_info, 3 appends to it.
     */
    private int loadPropertyFlag;//1：默认加载; 2：下拉加载; 3：上拉加载;

    /**
     * Resets paging to page 1 with 10 records per page; totalPage starts at 0 and is recomputed
     * from the server count after each successful load.
     */
    private void initDefaultData() {
        cutPage = 1;
        totalPage = 0;
        pageSize = 10;
    }

    /**
     * The adapter calls this for a row. The claim request is sent only after the user confirms the
     * phone dialog; cancelling sends nothing.
     */
    private QiangKeListener qiangKeListener = new QiangKeListener() {
        @Override
        public void qiangKe(final String id, final String phone) {
            new AlertPhoneDialog(KeHuChiActivity.this, phone, new AlertPhoneDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    doQiangKe(id);
                }

                @Override
                public void onCancel() {

                }
            }).show();

        }
    };
    /**
     * Built as a field, so it is bound to the thread that creates the activity; network results
     * are applied to views here rather than in the callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the progress dialog shown by loadList or doQiangKe closes
            // on every message this handler receives; list failures are posted to baseHandler
            // instead.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only success callbacks set "data", and only the claim failure sets "message"; the
            // key that was not set reads as null.
            Bundle b = msg.getData();
            String values = b.getString("data");
            String message = b.getString("message");
            switch (msg.what) {
                case 1:
                    try {
                        // If "fuid" is missing, getString throws JSONException, which is only
                        // printed, so no dialog appears and the list is not reloaded.
                        JSONObject json_result = new JSONObject(values);
                        final String mfuid = json_result.getString("fuid");
                        final String mclientid = json_result.getString("fuid");
                        AddSuccessDialog dialog = new AddSuccessDialog(KeHuChiActivity.this, "", new AddSuccessDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(context, CustomerDetailActivity.class);
                                intent.putExtra("clientid", mclientid);
                                intent.putExtra("fuid", mfuid);
                                intent.putExtra("isIntention", true);
                                if (StringUtils.isNotEmpty(teamUid)) {
                                    intent.putExtra("teamUid", teamUid);
                                }
                                startActivityLeft(intent, 1);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                        // Any dismissal of the success dialog, whether by confirm or cancel,
                        // reloads the list from page one so that it reflects the claim.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                loadPropertyFlag = 2;
                                initDefaultData();
                                loadList();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 2:
                    // Shows the server's failure text; only confirming reloads the list, and
                    // cancelling leaves it as it was.
                    QiangKeFailedDialog failedDialog = new QiangKeFailedDialog(KeHuChiActivity.this, message, new QiangKeFailedDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            loadPropertyFlag = 2;
                            initDefaultData();
                            loadList();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    failedDialog.show();
                    break;
                case 3:
                    doSucessList(values);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // These bindings must exist before initData, which changes the visibility and text of
        // several of these views.
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        no_data_view = findViewById(R.id.no_data_view);
        pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        customer_list = (MyListView) findViewById(R.id.customer_list);
        kehuchi_num = (TextView) findViewById(R.id.kehuchi_num);
        wuxiao_txt = (ImageView) findViewById(R.id.wuxiao_txt);
        wuxiao_layout = (LinearLayout) findViewById(R.id.wuxiao_layout);
        kehuchi_layout = (LinearLayout) findViewById(R.id.kehuchi_layout);
        wuxiao_num = (TextView) findViewById(R.id.wuxiao_num);
        top_title = (TextView) findViewById(R.id.top_title);
        my_customer = (TextView) findViewById(R.id.my_customer);
    }

    @Override
    protected void initData() {
        context = getApplicationContext();
        teamUid = getIntent().getStringExtra("teamUid");
        isWuXiao = getIntent().getBooleanExtra("isWuXiao", false);//是否是无效客户
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        // In isWuXiao mode the view that opens that mode is hidden, so this screen cannot start a
        // further copy of itself in the same mode.
        if (isWuXiao) {
            wuxiao_txt.setVisibility(View.GONE);
            kehuchi_layout.setVisibility(View.GONE);
            wuxiao_layout.setVisibility(View.VISIBLE);
            top_title.setText("无效");
        } else {
            kehuchi_layout.setVisibility(View.VISIBLE);
            wuxiao_layout.setVisibility(View.GONE);
            top_title.setText("客户池");
        }

        // isGuWen is true only when the stored role equals "GuWen" exactly; a missing, empty or
        // different role leaves it false. The adapter receives the value.
        String roles = SharedPreferencesUtil.getSetting(context, "role");
        boolean isGuWen = false;
        if (StringUtils.isNotEmpty(roles)) {
            if (roles.equals("GuWen")) {
                isGuWen = true;
            } else {
                isGuWen = false;
            }
        }
        // doSucessList clears and refills this same list_info instance, so it must not be
        // reassigned after being handed to the adapter, or notifyDataSetChanged would show stale
        // rows.
        initDefaultData();
        list_info = new ArrayList<>();
        adapter = new MoreKeHuChiAdapter(context, list_info, isGuWen);
        adapter.setQiangKeListener(qiangKeListener);
        customer_list.setAdapter(adapter);
        // Flag 1 marks the initial load, which replaces the list contents just as a pull-down
        // does.
        loadPropertyFlag = 1;
        loadList();
    }

    //抢客，成功后可进入客户详情
    private void doQiangKe(String yuid) {
        // Sends the stored user id and the record's id. Success posts what 1 with the raw response
        // and failure posts what 2 with the server message, both to this activity's handler.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        json.put("uid", uid);
        json.put("yuid", yuid);
        params.put("data", json.toString());
        okHttp.doPost(Protocol.QIANG_KE, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("data", data);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String massage) {
                Message msg = new Message();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("message", massage);
                b.putString("code", error_code);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Requests page cutPage with pageSize records per page.
     */
    private void loadList() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        String uid = SharedPreferencesUtil.getSetting(context, "user_id");
        // A non-empty teamUid is sent as uid together with isPerson 1, replacing the logged-in
        // user's id.
        if (StringUtils.isNotEmpty(teamUid)) {
            json.put("uid", teamUid);
            json.put("isPerson", 1);
        } else {
            json.put("uid", uid);
        }
        // type is 6 in isWuXiao mode and 5 otherwise.
        if (isWuXiao) {
            json.put("type", 6);
        } else {
            json.put("type", 5);
        }
        json.put("page", cutPage);
        json.put("offset", pageSize);
        params.put("data", json.toString());
        // Success posts what 3 to this handler; failure posts -1 to baseHandler, so this handler
        // never sees list failures.
        okHttp.doPost(Protocol.MORE_INTENTION_LIST, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 3;
                Bundle b = new Bundle();
                b.putString("data", data);
                msg.setData(b);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String error_code, String massage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle b = new Bundle();
                b.putString("message", massage);
                b.putString("code", error_code);
                msg.setData(b);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doFailedList(String mess) {
        CommonUtil.sendToast(context, mess);
    }

    private void doSucessList(String json) {
        // Both counters receive the same total; only one of their layouts is visible in each mode.
        intentionInfo = JSON.parseObject(json, MoreIntentionInfo.class);
        kehuchi_num.setText(intentionInfo.getCount() + "");
        wuxiao_num.setText(intentionInfo.getCount() + "");
        // A null list hides the list and shows the empty view, and in that case cutPage, totalPage
        // and the refresh mode stay as they were.
        if (intentionInfo.getList() != null) {
            customer_list.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.GONE);
            switch (loadPropertyFlag) {
                case 1:
                case 2:
                    list_info.clear();
                    list_info.addAll(intentionInfo.getList());
                    break;
                case 3:
                    list_info.addAll(intentionInfo.getList());
                    break;
                default:
                    break;
            }

            adapter.notifyDataSetChanged();
            pull_refresh_scrollview.onRefreshComplete();

            int count = intentionInfo.getCount();
            // Advances past the page just loaded, so the next pull-up requests the following page
            // without any further arithmetic.
            cutPage++;
            // 计算总页数
            totalPage = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize + 1);
            // Continuing the example, after page 3 loads cutPage is 4 > 3, so pull-up is turned
            // off and only pull-down remains. With count 0, totalPage is 0, so the first load
            // already turns pull-up off.
            if (cutPage > totalPage) {
                pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            customer_list.setVisibility(View.GONE);
            no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadPropertyFlag = 2;
        initDefaultData();
        loadList();
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        pull_refresh_scrollview.setOnRefreshListener(refreshListener);
        wuxiao_txt.setOnClickListener(wuxiaoClickListener);
        my_customer.setOnClickListener(customerClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // isRefresh comes from the intent and decides whether result code 1 is reported to the
            // caller before leaving.
            if (isRefresh) {
                setResult(1);
            }
            back();
        }
    };

    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 2;
            initDefaultData();//重新加载数据
            loadList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            loadPropertyFlag = 3;
            loadList();

        }
    };
    private View.OnClickListener wuxiaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens another instance of this screen in isWuXiao mode, passing teamUid on when
            // present.
            Intent intent = new Intent(context, KeHuChiActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            intent.putExtra("isWuXiao", true);
            startActivityLeft(intent);
        }
    };
    private AdapterView.OnItemClickListener kehuchiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, CustomerDetailActivity.class);
            intent.putExtra("clientid", list_info.get(position - 1).getUid());
            intent.putExtra("fuid", list_info.get(position - 1).getFuId());
            intent.putExtra("isKeHuChi", true);
            intent.putExtra("type", 1);//客户池过来
            if(StringUtils.isNotEmpty(teamUid)){
                intent.putExtra("teamUid",teamUid);
            }
            startActivityLeft(intent, 1);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefresh) {
                setResult(1);
            }
            back();
        }
        return false;
    }

    private View.OnClickListener customerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, MoreIntentionActivity.class);
            startActivityLeft(intent);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_more_kehuchi;
    }

}
