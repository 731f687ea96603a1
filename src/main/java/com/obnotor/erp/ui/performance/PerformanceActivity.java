/*
 * Shows a performance screen with three tabs, held in type as 1, 2 or 3 and paired with a visit
 * code of 3, 5 or 12 in myVisit. Data comes from three POST requests through okHttp: the building
 * list, the summary for the current tab, and order creation. Each success is wrapped in a Message
 * and handled by handler, while failures go to baseHandler with what = -1. The trend chart is a
 * page loaded into a WebView by loadQuSHi, and a radio group picks the chart kind. Team mode, set
 * by intent extras, swaps the user id for teamUid and hides the order and team buttons. Tab
 * switches must update type and myVisit before the chart and list reload, since those reads depend
 * on them.
 */
package com.obnotor.erp.ui.performance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.adapter.YeJiDetailAdapter;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.Md5Encoder;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.PerformanceInfo;
import com.obnotor.erp.dialog.AddDingGouDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is its own click listener for the three tab layouts; every other clickable view
 * gets a dedicated listener field, wired in addListeners.
 */
public class PerformanceActivity extends BaseActivity implements OnClickListener {

    private TextView top_title;
    private LinearLayout topbar_left_bt;
    private RelativeLayout dangqian_layout, lishi_layout;
    private RelativeLayout xiangqing_layout;
    private TextView dangqian_txt;
    private View view_1;
    private TextView lishi_txt;
    private View view_2;
    private TextView xiangqing_txt;
    private View view_3;
    private LinearLayout qushitu_layout;
    private LinearLayout now_history;
    private LinearLayout more_fangyuan;
    private TextView num_2;
    private TextView area_2;
    private TextView money_2;
    private View no_jiaojin;
    private TextView fangyuan_txt;
    private LinearLayout yeji_detail, benzhou_detail;

    private WebView qushi_web;
    private ImageView add_dinggou, team_txt;
    /**
     * Selected tab, 1, 2 or 3. initData reads it from the "type" extra, and onClick changes it
     * only when a different tab is tapped.
     */
    private int type = 1;
    private RadioGroup radio_group;
    private RadioButton radio_num;
    private MyListView yeji_list;
    /**
     * Building, unit and room tree built by doSuccessLoadFangYuan. It stays null until a parse
     * finds a non-empty floorsUnit, and the add-order button does nothing while it is null.
     */
    private List<LouDongInfo> loudongList;
    private PerformanceInfo performanceInfo;
    /**
     * Both come from intent extras. When teamUid is non-empty it replaces the logged-in user id in
     * chart URLs and is forwarded to the detail screens.
     */
    private String teamName, teamUid;
    /**
     * Picks which uid goes into the POST bodies and hides the add and team buttons.
     */
    private boolean isTeam = false;
    private Context context;
    /**
     * Visit code matching type: 3 for tab 1, 5 for tab 2 and 12 for tab 3. Every chart query reads
     * it, so it must be set before any chart reload.
     */
    private int myVisit = 3;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity, and the parsing and view updates below run there. Every message it receives
     * closes the progress dialog first, whether or not its what is one of the handled cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Each success callback stores the response body under "data". The what value picks
            // the step: 1 for the building list, 2 for the tab summary, 3 for an added order.
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            switch (msg.what) {

                case 1:
                    doSuccessLoadFangYuan(data);
                    break;
                case 2:
                    doSucessJx(data);
                    break;
                case 3:
                    CommonUtil.sendToast(context, "添加成功");
                    // After an order is added, both the current tab's summary and the chart are
                    // reloaded so the new record shows. loadCountChart uses the current myVisit.
                    loadJx(type);
                    loadCountChart();
                    break;
                default:
                    break;
            }
        }
    };

    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            back();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jixiao_detail;
    }

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        dangqian_layout = (RelativeLayout) findViewById(R.id.dangqian_layout);
        lishi_layout = (RelativeLayout) findViewById(R.id.lishi_layout);
        xiangqing_layout = (RelativeLayout) findViewById(R.id.xiangqing_layout);
        dangqian_txt = (TextView) findViewById(R.id.dangqian_txt);
        view_1 = findViewById(R.id.view_1);
        lishi_txt = (TextView) findViewById(R.id.lishi_txt);
        view_2 = findViewById(R.id.view_2);
        xiangqing_txt = (TextView) findViewById(R.id.xiangqing_txt);
        view_3 = findViewById(R.id.view_3);
        qushitu_layout = (LinearLayout) findViewById(R.id.qushitu_layout);
        now_history = (LinearLayout) findViewById(R.id.now_history);
        num_2 = (TextView) findViewById(R.id.num_2);
        area_2 = (TextView) findViewById(R.id.area_2);
        money_2 = (TextView) findViewById(R.id.money_2);
        qushi_web = (WebView) findViewById(R.id.qushi_web);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_num = (RadioButton) findViewById(R.id.radio_num);
        top_title = (TextView) findViewById(R.id.top_title);
        yeji_detail = (LinearLayout) findViewById(R.id.yeji_detail);
        benzhou_detail = (LinearLayout) findViewById(R.id.benzhou_detail);
        add_dinggou = (ImageView) findViewById(R.id.add_dinggou);
        fangyuan_txt = (TextView) findViewById(R.id.fangyuan_txt);
        more_fangyuan = (LinearLayout) findViewById(R.id.more_fangyuan);
        yeji_list = (MyListView) findViewById(R.id.yeji_list);
        team_txt = (ImageView) findViewById(R.id.team_txt);
        no_jiaojin = findViewById(R.id.no_jiaojin);
    }

    @Override
    protected void initData() {
        // The application context serves preferences, toasts and intents; the add-order dialog
        // gets the activity instead.
        context = getApplicationContext();
        isTeam = getIntent().getBooleanExtra("isTeam", false);
        teamUid = getIntent().getStringExtra("teamUid");
        teamName = getIntent().getStringExtra("teamName");
        // In team mode both the add and team buttons are hidden. Otherwise role GuWen shows the
        // add button and hides the team button, and any other non-empty role does the reverse.
        String role = SharedPreferencesUtil.getSetting(context, "role");
        if (isTeam) {
            top_title.setText(teamName + "的业绩");
            add_dinggou.setVisibility(View.GONE);
            team_txt.setVisibility(View.GONE);
        } else {
            top_title.setText("业绩");
            if (StringUtils.isNotEmpty(role)) {
                if (role.equals("GuWen")) {
                    add_dinggou.setVisibility(View.VISIBLE);
                    team_txt.setVisibility(View.GONE);
                } else {
                    add_dinggou.setVisibility(View.GONE);
                    team_txt.setVisibility(View.VISIBLE);
                }
            }

        }
        // An empty role hides the add button even outside team mode; team_txt then keeps its
        // layout visibility.
        if (StringUtils.isEmpty(role)) {
            add_dinggou.setVisibility(View.GONE);
        }
        // Starts on the count chart, so the radio state matches chart kind 1 requested below.
        radio_num.setChecked(true);
        SetWebView(qushi_web);
        // The building list loads once here, whatever the tab, because the add-order dialog needs
        // it.
        loadFangYuanList();
        // Expected to be 1, 2 or 3. For tabs 2 and 3 the header colors, label and myVisit are set
        // to match, and the add button is hidden.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {

            dangqian_txt.setTextColor(getResources().getColor(R.color.black));
            view_1.setVisibility(View.GONE);
            lishi_txt.setTextColor(getResources().getColor(R.color.blue));
            view_2.setVisibility(View.VISIBLE);
            xiangqing_txt.setTextColor(getResources().getColor(R.color.black));
            view_3.setVisibility(View.GONE);
            add_dinggou.setVisibility(View.GONE);
            type = 2;
            fangyuan_txt.setText("最新签约");
            myVisit = 5;
            loadQuSHi(Protocol.PERFORMANCE_QUSHI, 1, myVisit);
            loadJx(type);

        } else if (type == 3) {

            dangqian_txt.setTextColor(getResources().getColor(R.color.black));
            view_1.setVisibility(View.GONE);
            lishi_txt.setTextColor(getResources().getColor(R.color.black));
            view_2.setVisibility(View.GONE);
            xiangqing_txt.setTextColor(getResources().getColor(R.color.blue));
            view_3.setVisibility(View.VISIBLE);
            add_dinggou.setVisibility(View.GONE);
            type = 3;
            fangyuan_txt.setText("最新归档");
            myVisit = 12;
            loadQuSHi(Protocol.PERFORMANCE_QUSHI, 1, myVisit);
            loadJx(type);
        } else {
            // Tab 1 keeps the initial header styling and the myVisit of 3.
            loadQuSHi(Protocol.PERFORMANCE_QUSHI, 1, myVisit);
            loadJx(type);
        }
    }

    /**
     * Posts the uid as JSON in the "data" form field; in team mode it sends teamUid plus isPerson
     * = 1. The reply reaches doSuccessLoadFangYuan through handler message 1.
     */
    private void loadFangYuanList() {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        if (isTeam) {
            jsonObject.put("uid", teamUid);
            jsonObject.put("isPerson", 1);
        } else {
            jsonObject.put("uid", userId);
        }

        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.FANGYUAN_LIST, map, new OkHttpManager.MyCallBack() {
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
            public void onFailure(String code, String errorMessage) {
                // Failures go to baseHandler as what = -1 with the message and code, so handler
                // never receives them.
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMessage);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * floorsUnit is itself a JSON string: an object keyed by building, each value an object keyed
     * by unit, each unit an array of room objects. Example:
     * {"1":{"2":[{"name":"101","houseid":7}]}} gives one LouDongInfo with key 1, holding one
     * DanYuanInfo with key 2, holding one FangHaoInfo with name 101 and houseid 7.
     */
    private void doSuccessLoadFangYuan(String str) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(str);
            // getString throws when floorsUnit is absent, and the catch below then leaves
            // loudongList as it was.
            str = jsonObject.getString("floorsUnit");
            if (StringUtils.isNotEmpty(str)) {
                // A new list replaces the earlier one only when floorsUnit is non-empty.
                loudongList = new ArrayList<LouDongInfo>();
                org.json.JSONObject objectLou = new org.json.JSONObject(str);
                Iterator<String> iteratorLou = objectLou.keys();
                while (iteratorLou.hasNext()) {//楼栋
                    List<DanYuanInfo> danYuanInfos = new ArrayList<DanYuanInfo>();
                    String louName = iteratorLou.next().toString();
                    LouDongInfo louDongInfo = new LouDongInfo();
                    louDongInfo.setKey(louName);
                    str = objectLou.getString(louName);
                    // A building whose value is empty is still added, with an empty unit list.
                    if (StringUtils.isNotEmpty(str)) {
                        org.json.JSONObject objectDanYuan = new org.json.JSONObject(str);
                        Iterator<String> iteratorDanYuan = objectDanYuan.keys();
                        while (iteratorDanYuan.hasNext()) {//单元
                            List<FangHaoInfo> fangHaoInfos = new ArrayList<FangHaoInfo>();
                            String danYuanName = iteratorDanYuan.next().toString();
                            DanYuanInfo danYuanInfo = new DanYuanInfo();
                            danYuanInfo.setKey(danYuanName);
                            JSONArray array = objectDanYuan.getJSONArray(danYuanName);
                            for (int i = 0; i < array.length(); i++) {
                                org.json.JSONObject object = array.getJSONObject(i);
                                FangHaoInfo fangHaoInfo = new FangHaoInfo();
                                Iterator<String> iteratorFangHao = object.keys();
                                // Only name and houseid are copied; other keys are skipped. Values
                                // become strings by concatenation, so the number 7 becomes "7" and
                                // a JSON null becomes "null".
                                while (iteratorFangHao.hasNext()) {
                                    String fangHaoKey = iteratorFangHao.next().toString();
                                    if (fangHaoKey.equals("name")) {
                                        fangHaoInfo.setName(object.get(fangHaoKey) + "");
                                    }
                                    if (fangHaoKey.equals("houseid")) {
                                        fangHaoInfo.setHouseid(object.get(fangHaoKey) + "");
                                    }
                                }
                                fangHaoInfos.add(fangHaoInfo);
                            }
                            danYuanInfo.setContent(fangHaoInfos);
                            danYuanInfos.add(danYuanInfo);
                        }
                    }
                    louDongInfo.setContent(danYuanInfos);
                    loudongList.add(louDongInfo);
                }
            }

        } catch (JSONException e) {
            // loudongList is assigned before the loops, so a parse that fails partway keeps the
            // buildings already added and drops the one being read. The error is only logged.
            e.printStackTrace();
            System.out.println("e>" + e.toString());
        }
    }

    /**
     * Requests page 1 with three records for the given tab, mapping tabs 1, 2 and 3 to visit_type
     * 3, 5 and 12; any other value gets 12. The progress dialog shown here is closed by handler
     * when message 2 arrives.
     */
    private void loadJx(int type) {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        if (isTeam) {
            jsonObject.put("uid", teamUid);
            jsonObject.put("isPerson", 1);
        } else {
            jsonObject.put("uid", userId);
        }
        if (type == 1) {
            jsonObject.put("visit_type", 3);
        } else if (type == 2) {
            jsonObject.put("visit_type", 5);
        } else {
            jsonObject.put("visit_type", 12);
        }
        jsonObject.put("page", 1);
        jsonObject.put("pagesize", 3);
        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.MORE_HOUSE, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMessage);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    private void doFailedJx(String str) {
        CommonUtil.sendToast(context, str);
    }

    /**
     * Parses the reply with fastjson into PerformanceInfo. A null list shows the no_jiaojin view
     * instead. A non-null empty list still shows the list, with an empty adapter.
     */
    private void doSucessJx(String str) {
        performanceInfo = JSON.parseObject(str, PerformanceInfo.class);
        if (performanceInfo.getList() != null) {
            yeji_list.setVisibility(View.VISIBLE);
            no_jiaojin.setVisibility(View.GONE);
            YeJiDetailAdapter adapter = new YeJiDetailAdapter(context, performanceInfo.getList());
            yeji_list.setAdapter(adapter);
        } else {
            yeji_list.setVisibility(View.GONE);
            no_jiaojin.setVisibility(View.VISIBLE);
        }

        // Totals are overwritten only when all_jx is present; otherwise the numbers from the
        // previous load stay on screen.
        if (performanceInfo.getAll_jx() != null) {
            num_2.setText(performanceInfo.getAll_jx().getNum());
            area_2.setText(performanceInfo.getAll_jx().getArea());
            money_2.setText(performanceInfo.getAll_jx().getPrice());
        }


    }

    /**
     * Background color 0 makes the view transparent. Zoom is turned off, network images are
     * blocked, the page is fitted to the view width and JavaScript is enabled for the loaded chart
     * page.
     */
    private void SetWebView(WebView v) {
        v.setBackgroundColor(0); // 设置背景色
        WebSettings s = v.getSettings();
        s.setSupportZoom(false);
        s.setBlockNetworkImage(true);
        s.setUseWideViewPort(true);
        s.setBuiltInZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDefaultZoom(ZoomDensity.FAR);
        s.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        s.setJavaScriptEnabled(true);
        v.getSettings().setRenderPriority(RenderPriority.HIGH);

    }

    /**
     * Shows the count chart for myVisit. Checking radio_num loads it through checkedChangeListener;
     * when radio_num is already checked it is loaded here.
     */
    private void loadCountChart() {
        // Example: switching to tab 2 with radio_money checked calls setChecked, the group
        // listener fires for radio_num and loads chart kind 1 with visit code 5.
        if (radio_num.isChecked()) {
            loadQuSHi(Protocol.PERFORMANCE_QUSHI, 1, myVisit);
        } else {
            radio_num.setChecked(true);
        }
    }

    /**
     * Here type is the chart kind from the radio group (1 count, 2 area, 3 money) and shadows the
     * tab field; visitType is the caller's myVisit.
     */
    private void loadQuSHi(String method, int type, int visitType) {
        String city = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
        // A missing city code falls back to a constant default, so the sign and query still carry
        // a value.
        if (StringUtils.isEmpty(city)) {
            city = "0518";
        }
        // The sign is the MD5 of method plus city plus a constant salt, so it changes whenever the
        // method or city changes.
        String sing = method + city + "SIGN_SALT_PLACEHOLDER";
        sing = Md5Encoder.md5(sing);

        String url = null;
        String macheID = Protocol.macheID;
        String fid = SharedPreferencesUtil.getSetting(context, "floors_id");
        // The branch follows teamUid, not isTeam: a non-empty teamUid is sent as uid with
        // isPerson=1, otherwise the stored user_id is sent. fid comes from the stored floors_id in
        // both cases.
        if (StringUtils.isNotEmpty(teamUid)) {
            url = "https://api.erp-service.example/?macheId=" + macheID + "&city=" + city + "&method=" + method + "&sign=" + sing + "&type=" + type + "&uid="
                    + teamUid + "&fid=" + fid + "&visit_type=" + visitType + "&isPerson=1";
        } else {
            url = "https://api.erp-service.example/?macheId=" + macheID + "&city=" + city + "&method=" + method + "&sign=" + sing + "&type=" + type + "&uid="
                    + SharedPreferencesUtil.getSetting(context, "user_id") + "&fid=" + fid + "&visit_type=" + visitType;
        }

        System.out.println("url>" + url);
        qushi_web.loadUrl(url);
    }


    /**
     * Always posts for the logged-in user id, never teamUid. On success, handler message 3 shows a
     * toast and reloads the tab summary and chart.
     */
    private void addDingGou(String houseId, String mobile, String money, String commContent, String mobileRecommond) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String userId = SharedPreferencesUtil.getSetting(context, "user_id");
        jsonObject.put("uid", userId);
        jsonObject.put("house_id", houseId);
        jsonObject.put("mobile_phone", mobile);
        jsonObject.put("money", money);
        jsonObject.put("commcontent", commContent);
        jsonObject.put("recommended_mobile", mobileRecommond);
        map.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.ADD_DINGGOU_FANGYUAN, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                Message msg = new Message();
                msg.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", errorMessage);
                bundle.putString("code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Maps the checked radio to chart kind 1, 2 or 3, always with the current myVisit, so a tab
     * switch must update myVisit before it changes the check.
     */
    OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            switch (arg1) {
                case R.id.radio_num:
                    loadQuSHi(Protocol.PERFORMANCE_QUSHI, 1, myVisit);
                    break;
                case R.id.radio_area:
                    loadQuSHi(Protocol.PERFORMANCE_QUSHI, 2, myVisit);
                    break;
                case R.id.radio_money:
                    loadQuSHi(Protocol.PERFORMANCE_QUSHI, 3, myVisit);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the detail screen with the visit code for the current tab (3, 5 or 12), plus teamUid
     * when it is set.
     */
    private OnClickListener yeJiClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, PerformanceDetailActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            if (type == 1) {
                intent.putExtra("type", 3);
            } else if (type == 2) {
                intent.putExtra("type", 5);
            } else {
                intent.putExtra("type", 12);
            }
            startActivityLeft(intent);
        }
    };
    /**
     * Same tab-to-visit-code mapping as yeJiClickListener, but opens MoreDetailActivity.
     */
    private OnClickListener benZhouDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, MoreDetailActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            if (type == 1) {
                intent.putExtra("type", 3);
            } else if (type == 2) {
                intent.putExtra("type", 5);
            } else {
                intent.putExtra("type", 12);
            }
            startActivityLeft(intent);
        }
    };
    /**
     * Does nothing until the building list has loaded. The dialog gets the tree for room selection
     * and hands the entered fields to addDingGou on confirm.
     */
    private OnClickListener addDingGouClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (loudongList != null) {
                AddDingGouDialog dialog = new AddDingGouDialog(PerformanceActivity.this, "", new AddDingGouDialog.OnClickListener() {

                    @Override
                    public void onConfirm(String houseId, String mobile, String money, String commContent, String mobileRecommond) {
                        addDingGou(houseId, mobile, money, commContent, mobileRecommond);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, loudongList);
                dialog.show();
            }
        }
    };
    /**
     * Unlike the two detail listeners, this one passes the tab number 1, 2 or 3 as type, not the
     * visit code.
     */
    private OnClickListener moreHouseClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context, MoreHouseActivity.class);
            if (StringUtils.isNotEmpty(teamUid)) {
                intent.putExtra("teamUid", teamUid);
            }
            intent.putExtra("type", type);
            startActivityLeft(intent);
        }
    };
    /**
     * Opens the team screen without extras.
     */
    private OnClickListener teamClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivityLeft(new Intent(context, PerformanceTeamActivity.class));
        }
    };

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        dangqian_layout.setOnClickListener(this);
        lishi_layout.setOnClickListener(this);
        xiangqing_layout.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(checkedChangeListener);
        yeji_detail.setOnClickListener(yeJiClickListener);
        benzhou_detail.setOnClickListener(benZhouDetailClickListener);
        add_dinggou.setOnClickListener(addDingGouClickListener);
        more_fangyuan.setOnClickListener(moreHouseClickListener);
        team_txt.setOnClickListener(teamClickListener);
    }

    /**
     * Each branch runs only when the tapped tab differs from type, so tapping the current tab
     * sends no request. Each branch restyles the three headers, sets the add button, updates type,
     * label and myVisit, then reloads the chart and list.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.dangqian_layout://当前
                if (type != 1) {
                    dangqian_txt.setTextColor(getResources().getColor(R.color.blue));
                    view_1.setVisibility(View.VISIBLE);
                    lishi_txt.setTextColor(getResources().getColor(R.color.black));
                    view_2.setVisibility(View.GONE);
                    xiangqing_txt.setTextColor(getResources().getColor(R.color.black));
                    view_3.setVisibility(View.GONE);
                    // Tab 1 is the only tab where the add button can reappear, and team mode keeps
                    // it hidden there too.
                    if (isTeam) {
                        add_dinggou.setVisibility(View.GONE);
                    } else {
                        add_dinggou.setVisibility(View.VISIBLE);
                    }
                    type = 1;
                    fangyuan_txt.setText("最新订购");
                    // myVisit must be assigned before loadCountChart, which reads it directly or
                    // through the radio listener. Example: from tab 3 with radio_area checked, the
                    // check moves to radio_num and the chart loads kind 1 with visit code 3.
                    myVisit = 3;
                    loadCountChart();
                    loadJx(type);
                }
                break;
            case R.id.lishi_layout://历史
                if (type != 2) {
                    dangqian_txt.setTextColor(getResources().getColor(R.color.black));
                    view_1.setVisibility(View.GONE);
                    lishi_txt.setTextColor(getResources().getColor(R.color.blue));
                    view_2.setVisibility(View.VISIBLE);
                    xiangqing_txt.setTextColor(getResources().getColor(R.color.black));
                    view_3.setVisibility(View.GONE);
                    add_dinggou.setVisibility(View.GONE);
                    type = 2;
                    fangyuan_txt.setText("最新签约");
                    myVisit = 5;
                    loadCountChart();
                    loadJx(type);

                }
                break;
            case R.id.xiangqing_layout://详情
                if (type != 3) {
                    dangqian_txt.setTextColor(getResources().getColor(R.color.black));
                    view_1.setVisibility(View.GONE);
                    lishi_txt.setTextColor(getResources().getColor(R.color.black));
                    view_2.setVisibility(View.GONE);
                    xiangqing_txt.setTextColor(getResources().getColor(R.color.blue));
                    view_3.setVisibility(View.VISIBLE);
                    add_dinggou.setVisibility(View.GONE);
                    type = 3;
                    fangyuan_txt.setText("最新归档");
                    myVisit = 12;
                    loadCountChart();
                    loadJx(type);
                }
                break;
            default:
                break;
        }
    }

}
