/*
 * Collects a customer's phone, name, amount paid, referrer phone and remarks, and posts them to
 * the intention-order endpoint. Launch extras choose the mode: type 2 loads a building/unit/room
 * tree from the server into three linked wheels, and isFangYuan sends a house id passed in by the
 * caller instead. Typing an 11-character phone number starts a server check, and its result sets
 * isCanPost and shows the check icon or message. Each network callback turns its result into a
 * Message: successes and phone-check failures go to handler (what 1 to 4), and request failures go
 * to baseHandler with what -1. The tree in loudongList, the three label lists and the three
 * indices are shared state: the wheel listeners update them, and the publish click reads them to
 * get houseId.
 */
package com.obnotor.erp.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.dialog.MessageDialog;
import com.obnotor.erp.popu.AddCustomerHavePopuWindow;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddJiaoJinCustomerActivity extends BaseActivity {

    private LinearLayout topbar_left_bt;
    private EditText edit_phone, edit_name, edit_content;
    private Button btn_publish;
    private Context context;
    private String mName, mMobile;
    private AddCustomerHavePopuWindow havePopuWindow;
    private ImageView yanzheng_img;
    private EditText edit_money, edit_tuijian;
    /**
     * Starts true, so a submit before any phone check is allowed. Check result 3 or server code
     * 203 sets it true, and code 201 or any other failure code sets it false. Shortening the
     * number hides the icon and text but leaves this flag as it was.
     */
    private boolean isCanPost = true;
    private LinearLayout add_layout;
    private TextView top_title;
    /**
     * Comes from the "type" extra and defaults to 1. Only the value 2 turns on the house picker
     * and adds houseid to the submitted order.
     */
    private int type;
    private WheelView wv_loudong, wv_danyuan, wv_xuhao;
    /**
     * Label lists that feed the building, unit and room wheels. The wheel listeners clear list_2
     * and list_3 and refill them in place.
     */
    private List<String> list_1, list_2, list_3;
    /**
     * Tree of buildings, each holding units, each holding rooms. It is null until a load parses
     * successfully, and it is set back to null when parsing fails.
     */
    private List<LouDongInfo> loudongList;
    /**
     * Zero-based positions in loudongList. The wheels report positions one higher, so every
     * listener subtracts 1 before storing.
     */
    private int loudongIndex = 0, danyuanIndex = 0, fanghaoIndex = 0;
    private boolean isFangYuan;
    private LinearLayout house_layout;
    private TextView dinggou_house, have_txt;
    /**
     * fyId is the house id given by the caller in isFangYuan mode. houseId is read from the picker
     * at submit time in type 2 mode.
     */
    private String fyId, houseId;
    private boolean isDetail, isQrCode;

    @Override
    protected void initViews() {
        topbar_left_bt = (LinearLayout) findViewById(R.id.topbar_left_bt);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        yanzheng_img = (ImageView) findViewById(R.id.yanzheng_img);
        edit_money = (EditText) findViewById(R.id.edit_money);
        edit_tuijian = (EditText) findViewById(R.id.edit_tuijian);
        wv_loudong = (WheelView) findViewById(R.id.wv_loudong);
        wv_danyuan = (WheelView) findViewById(R.id.wv_danyuan);
        wv_xuhao = (WheelView) findViewById(R.id.wv_xuhao);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        house_layout = (LinearLayout) findViewById(R.id.house_layout);
        dinggou_house = (TextView) findViewById(R.id.dinggou_house);
        have_txt = (TextView) findViewById(R.id.have_txt);
    }

    @Override
    protected void initData() {
        // The application context is used for the preferences, toasts and window service. The
        // MessageDialog is given the activity instead.
        context = getApplicationContext();
        type = getIntent().getIntExtra("type", 1);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        mName = getIntent().getStringExtra("name");
        mMobile = getIntent().getStringExtra("mobile");
        isFangYuan = getIntent().getBooleanExtra("isFangYuan", false);
        isQrCode = getIntent().getBooleanExtra("isQrCode", false);
        if (isDetail) {
            edit_name.setText(mName);
            edit_phone.setText(mMobile);
        }
        // A QR-code launch fills the same fields as a detail launch and also makes them
        // non-focusable, so the scanned name and number can't be edited.
        if (isQrCode) {
            edit_name.setText(mName);
            edit_phone.setText(mMobile);
            edit_phone.setFocusable(false);
            edit_name.setFocusable(false);
        }
        // Picker mode shows the extra layout and starts the house-list request right away, so the
        // wheels are filled once handler gets what 1.
        if (type == 2) { // 认购
            top_title.setText("订购客户");
            add_layout.setVisibility(View.VISIBLE);
            loadFangYuanList();
        } else { // 交金
            top_title.setText("交金客户");
        }

        // Runs after the type branch, so its title replaces whichever title that branch set.
        if (isFangYuan) {
            top_title.setText("提交订购");
            house_layout.setVisibility(View.VISIBLE);
            String hxName = getIntent().getStringExtra("hxName");
            fyId = getIntent().getStringExtra("fyId");
            if (StringUtils.isNotEmpty(hxName))
                dinggou_house.setText(hxName);
        }

    }

    /**
     * Sends only the stored user_id, wrapped as a JSON string under the "data" form key. A success
     * goes to handler as what 1; a failure goes to baseHandler as what -1, so handler's switch
     * never receives it.
     */
    private void loadFangYuanList() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.FANGYUAN_LIST, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * Parses the response into loudongList. "floorsUnit" is read as a string and parsed again: it
     * holds an object keyed by building, each value an object keyed by unit, and each unit an
     * array of rooms with name and houseid. For example {"A":{"1":[{"name":"101","houseid":7}]}}
     * gives building A, unit 1 and room 101 with houseid "7".
     */
    private void doSuccessLoadFangYuan(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String floorsUnit = jsonObject.getString("floorsUnit");
            if (StringUtils.isNotEmpty(floorsUnit)) {
                loudongList = new ArrayList<>();
                JSONObject floorsJson = new JSONObject(floorsUnit);
                Iterator iterator = floorsJson.keys();
                while (iterator.hasNext()) {
                    List<DanYuanInfo> danyuanList = new ArrayList<>();
                    String key = iterator.next().toString();
                    LouDongInfo louDongInfo = new LouDongInfo();
                    louDongInfo.setKey(key);
                    String louDong = floorsJson.getString(key);
                    // A building with an empty value is still added, with an empty unit list.
                    if (StringUtils.isNotEmpty(louDong)) {
                        JSONObject unit = new JSONObject(louDong);
                        Iterator iterator1 = unit.keys();
                        while (iterator1.hasNext()) {
                            List<FangHaoInfo> fangHaoInfos = new ArrayList<>();
                            String key1 = iterator1.next().toString();
                            DanYuanInfo danYuanInfo = new DanYuanInfo();
                            danYuanInfo.setKey(key1);
                            JSONArray jsonArray = unit.getJSONArray(key1);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                FangHaoInfo fangHaoInfo = new FangHaoInfo();
                                Iterator iterator2 = obj.keys();
                                while (iterator2.hasNext()) {
                                    String key2 = iterator2.next().toString();
                                    // Each key is copied with + "", so a numeric houseid becomes a
                                    // string. A room without these keys keeps the FangHaoInfo
                                    // defaults.
                                    if (key2.equals("name"))
                                        fangHaoInfo.setName(obj.get(key2) + "");
                                    if (key2.equals("houseid"))
                                        fangHaoInfo.setHouseid(obj.get(key2) + "");
                                }
                                fangHaoInfos.add(fangHaoInfo);
                            }
                            danYuanInfo.setContent(fangHaoInfos);
                            danyuanList.add(danYuanInfo);
                        }
                    }
                    louDongInfo.setContent(danyuanList);
                    loudongList.add(louDongInfo);
                }
            }

            // The first labels shown are the buildings, the units of building 0 and the rooms of
            // unit 0. This matches the indices, which all start at 0.
            list_1 = new ArrayList<String>();
            list_2 = new ArrayList<String>();
            list_3 = new ArrayList<String>();
            // An empty floorsUnit leaves loudongList unassigned. The list is then given a value
            // here, so the loop below and the submit check see an empty list.
            if (loudongList == null) {
                loudongList = new ArrayList<>();
            }
            for (int i = 0; i < loudongList.size(); i++) {
                list_1.add(loudongList.get(i).getKey());
            }
            if (!loudongList.isEmpty()) {
                for (int i = 0; i < loudongList.get(0).getContent().size(); i++) {
                    list_2.add(loudongList.get(0).getContent().get(i).getKey());
                }
                if (!loudongList.get(0).getContent().isEmpty()) {
                    for (int i = 0; i < loudongList.get(0).getContent().get(0).getContent().size(); i++) {
                        list_3.add(loudongList.get(0).getContent().get(0).getContent().get(i).getName());
                    }
                }
            }
            wheelInit();
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("e>" + e.toString());
            loudongList = null;
            CommonUtil.sendToast(context, "房源加载失败");
        }
    }

    /**
     * Sets the wheel widths, fills each wheel from its label list and links the wheels. Picking a
     * building refills units and rooms, and picking a unit refills rooms.
     */
    private void wheelInit() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Each wheel gets a fifth of the screen width after taking off five 20dp margins. For
        // example, if the screen is 1080px and dip2px(context, 20) gives 60, the width is (1080 -
        // 300) / 5 = 156px.
        screenWidth = (screenWidth - dip2px(context, 20) * 5) / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_loudong.setLayoutParams(params);
        wv_loudong.setOffset(1);
        wv_loudong.setItems(list_1);
        wv_loudong.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Changing the building resets the unit and room choices to their first entries,
                // matching the wheels scrolled back to the top below.
                loudongIndex = selectedIndex - 1;
                danyuanIndex = 0;
                fanghaoIndex = 0;
                list_2.clear();
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().size(); i++) {
                    list_2.add(loudongList.get(loudongIndex).getContent().get(i).getKey());
                }
                // The old item views are removed and the scroll is reset before setItems, so the
                // new labels replace the old ones instead of being added to them.
                wv_danyuan.views.removeAllViews();
                wv_danyuan.setOffset(1);
                wv_danyuan.scrollTo(0, 0);
                wv_danyuan.setItems(list_2);

                list_3.clear();
                // Fills the rooms from unit 0 of the chosen building. This needs the building to
                // have at least one unit, or get(0) throws.
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(0).getContent().size(); i++) {
                    list_3.add(loudongList.get(loudongIndex).getContent().get(0).getContent().get(i).getName());
                }
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);
            }
        });
        // The unit and room wheels are 10px narrower than the building wheel.
        params = new LinearLayout.LayoutParams(screenWidth - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_danyuan.setLayoutParams(params);
        wv_danyuan.setOffset(1);
        wv_danyuan.setItems(list_2);
        wv_danyuan.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Uses the current building index, so the units of the building picked last are
                // the ones used.
                danyuanIndex = selectedIndex - 1;
                fanghaoIndex = 0;
                list_3.clear();
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().size(); i++) {
                    list_3.add(loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(i).getName());
                }
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);
            }
        });
        params = new LinearLayout.LayoutParams(screenWidth - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_xuhao.setLayoutParams(params);
        wv_xuhao.setOffset(1);
        wv_xuhao.setItems(list_3);
        wv_xuhao.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Only records the index. The house id is looked up when publish is clicked.
                fanghaoIndex = selectedIndex - 1;
            }
        });
    }

    /**
     * Builds the order JSON from the form values and the stored user_id. A success goes to handler
     * as what 2, and a failure goes to baseHandler as what -1.
     */
    private void addCustomer(String mobile, String user_name, String intention_gold, String recommended_mobile,
                             String remarks) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("user_mobile", mobile);
        jsonObject.put("user_name", user_name);
        jsonObject.put("intention_gold", intention_gold);
        jsonObject.put("remarks", remarks);
        jsonObject.put("recommended_mobile", recommended_mobile);
        if (type == 2) {
            // 认购，加上houseid
            jsonObject.put("houseid", houseId);
        }
        // When both modes are on, this later put on the same key replaces the picker's houseId
        // with fyId.
        if (isFangYuan) {
            jsonObject.put("houseid", fyId);
        }

        params.put("data", jsonObject.toString());
        okHttp.doPost(Protocol.INTENTION_ADD_ORDER, params, new OkHttpManager.MyCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg) {
                Message message = new Message();
                message.what = -1;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                message.setData(bundle);
                baseHandler.sendMessage(message);
            }
        });
    }

    /**
     * No progress dialog is shown for this request. The check callback passes data even on
     * failure, and both results go to handler as what 3 or 4, where the server code decides
     * isCanPost.
     */
    private void checkMobile(String mobile) {
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("uid", SharedPreferencesUtil.getSetting(context, "user_id"));
        jsonObject.put("mobile", mobile);
        params.put("data", jsonObject.toString());

        okHttp.doPostForCheck(Protocol.CHECK_JIAOJIN_MOBILE, params, new OkHttpManager.CheckCallBack() {
            @Override
            public void onSuccess(String data) {
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(String code, String msg, String data) {
                Message message = new Message();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("message", msg);
                bundle.putString("code", code);
                bundle.putString("data", data);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the whole window's alpha and turns on the dim-behind flag, then writes the
        // attributes back so the change takes effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    @Override
    protected void addListeners() {
        // The phone watcher is attached here, after initData has set any preset number. Filling
        // the field from the extras therefore does not start a check.
        topbar_left_bt.setOnClickListener(backClickListener);
        btn_publish.setOnClickListener(addClickListener);
        edit_phone.addTextChangedListener(phoneEditWatcher);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cloud_add_jiaojin_customer;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };
    /**
     * Handles results on the thread the handler was created on. Every message first dismisses the
     * progress dialog, even phone-check results, which never show one. Keys missing from the
     * bundle read as null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            Bundle bundle = msg.getData();
            String data = bundle.getString("data");
            String code = bundle.getString("code");
            String msg2 = bundle.getString("message");
            switch (msg.what) {
                case 1:
                    doSuccessLoadFangYuan(data);
                    break;
                case 2:
                    // 添加意向客户返回
                    CommonUtil.sendToast(context, "添加成功");
                    // Returns result code 3 when the screen was opened from a detail view and 1
                    // otherwise, then closes.
                    if (isDetail) {
                        setResult(3);
                    } else {
                        setResult(1);
                    }
                    back();
                    break;

                case 3: // 验证手机号返回
                    yanzheng_img.setBackgroundResource(R.drawable.dui);
                    yanzheng_img.setVisibility(View.VISIBLE);
                    have_txt.setVisibility(View.GONE);
                    isCanPost = true;
                    break;

                case 4:
                    yanzheng_img.setBackgroundResource(R.drawable.cuo);
                    yanzheng_img.setVisibility(View.VISIBLE);
                    // Code 201 means a bad number: a dialog is shown and submitting is blocked.
                    // Code 203 means the number already exists: submitting stays allowed, the
                    // server message is shown and the name is filled from "adminName".
                    if (code.equals("201")) {
                        // 手机号不正确
                        new MessageDialog(AddJiaoJinCustomerActivity.this, "手机号有误").show();
                        have_txt.setVisibility(View.GONE);
                        isCanPost = false;
                    } else if (code.equals("203")) {
                        // 手机号已存在
                        isCanPost = true;
                        have_txt.setVisibility(View.VISIBLE);
                        yanzheng_img.setVisibility(View.GONE);
                        have_txt.setText(msg2);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String name = jsonObject.getString("adminName");
                            edit_name.setText(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("e>" + e.toString());
                        }
                    } else {
                        // 其他状态
                        isCanPost = false;
                        have_txt.setText(msg2);
                        have_txt.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String mobile = edit_phone.getText().toString();
            String name = edit_name.getText().toString();
            String remarks = edit_content.getText().toString();
            String money = edit_money.getText().toString();
            String tuijian = edit_tuijian.getText().toString();
            // The house id is found from the three indices when publish is clicked. For example,
            // indices 0, 1 and 2 take building 0, its unit 1 and that unit's room 2. This is
            // skipped when the tree failed to load or is empty.
            if (type == 2 && loudongList != null && !loudongList.isEmpty()) {
                houseId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getHouseid();
                System.out.println("houseId:" + houseId);
            }
            // Fields are checked in the order phone, name, amount, remarks, and only the first
            // empty one gets a toast. The referrer is optional. When isCanPost is false, the click
            // does nothing and shows no message.
            if (StringUtils.isNotEmpty(mobile)) {
                if (StringUtils.isNotEmpty(name)) {
                    if (StringUtils.isNotEmpty(money)) {
                        if (StringUtils.isNotEmpty(remarks)) {
                            if (isCanPost) {
                                addCustomer(mobile, name, money, tuijian, remarks);
                            }
                        } else {
                            CommonUtil.sendToast(context, "请输入备注");
                        }
                    } else {
                        CommonUtil.sendToast(context, "请输入实际缴纳金额");
                    }
                } else {
                    CommonUtil.sendToast(context, "请输入客户姓名");
                }
            } else {
                CommonUtil.sendToast(context, "请输入手机号");
            }
        }
    };

    private TextWatcher phoneEditWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only exactly 11 characters starts a check, and each edit that lands on 11 sends a
            // new request. Any other length hides the icon and the message.
            if (edit_phone.getText().toString().length() == 11) {
                checkMobile(edit_phone.getText().toString());
            } else {
                yanzheng_img.setVisibility(View.GONE);
                have_txt.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles the buttons of havePopuWindow. Cancel only closes it. Post clears the phone, name
     * and remarks but keeps the amount and referrer.
     */
    private View.OnClickListener haveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_btn:
                    havePopuWindow.dismiss();
                    break;

                case R.id.post_btn:
                    edit_phone.setText("");
                    edit_name.setText("");
                    edit_content.setText("");
                    havePopuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

}
