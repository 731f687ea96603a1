/*
 * Manages the user's current loupan. On start it loads the id, name and logo from
 * ERPUSER_MYFLOORS. Changing the loupan asks for confirmation, opens LouPanActivity for a pick,
 * and sends the picked id to ERPUSER_CHANGEFLOORS when the result comes back under request code 3.
 * Leaving asks for confirmation and sends the loaded id to ERPUSER_LOGOUTFLOORS. Either request,
 * once it succeeds, ends in logout(), which clears the stored login keys, opens LoginActivity,
 * posts a "logout" event that closes MineActivity, and finishes this screen.
 */
package com.obnotor.erp.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.AppContext;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.bean.EventBusBean;
import com.obnotor.erp.dialog.ConfirmDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.LouPanActivity;
import com.obnotor.erp.ui.city.CityEntity;
import com.obnotor.erp.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的楼盘管理
 */
public class MyLouPanActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_pic;
    private TextView tv_loupan_name;
    /**
     * Starts empty and is replaced by the id from the floors reply. The exit action sends whatever
     * this field holds at the moment it is confirmed.
     */
    String floors_id = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_my_loupan;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTopBarTextColor();

        findViewById(R.id.topbar_left_bt).setOnClickListener(this);
        findViewById(R.id.line_edit).setOnClickListener(this);
        findViewById(R.id.tv_tuichu).setOnClickListener(this);

        img_pic = (ImageView) findViewById(R.id.img_pic);
        tv_loupan_name = (TextView) findViewById(R.id.tv_loupan_name);


    }

    @Override
    protected void initData() {
        super.initData();
        erpuser_myfloors();
    }

    /**
     * The request body is {"uid": ...} in the "data" form field. Both callbacks dismiss the dialog
     * and run on the UI thread.
     */
    private void erpuser_myfloors() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_MYFLOORS, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        JSONObject object1 = JSONObject.parseObject(data);
                        // The id, name and logo are read from the top level of the reply object;
                        // the id is kept for the exit action.
                        floors_id = object1.getString("id");
                        String floors_name = object1.getString("name");
                        String logo = object1.getString("logo");

                        int corner = dip2px(context, 5);
                        int defaultResId = R.drawable.pic;

                        // The logo is drawn with the corner value computed above and falls back to
                        // R.drawable.pic; the remaining arguments are passed through as given.
                        setRoundedImage(logo, corner, 15, defaultResId, img_pic);
                        tv_loupan_name.setText(floors_name);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying request code 3 is handled; this is the code used when
        // LouPanActivity is opened from the change dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // The picked entry comes back as a serialized CityEntity under "loupanModel", and
                // only its id is sent on.
                CityEntity changeBean = (CityEntity) data.getSerializableExtra("loupanModel");
                changeFloor(changeBean.getId());//切换楼盘
            }
        }
    }


    /**
     * The parameter shadows the field of the same name, so switching never updates the stored
     * floors_id. The body carries both uid and floors_id.
     */
    private void changeFloor(String floors_id) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        object.put("floors_id", floors_id);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_CHANGEFLOORS, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        // A successful switch ends the session rather than reloading this screen,
                        // so the user logs in again under the new selection.
                        logout();
                    }
                });
            }
        });
    }


    /**
     * Built the same way as changeFloor but sent to the exit endpoint. Success likewise ends in
     * logout().
     */
    private void logoutFloors(String floors_id) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("uid", SharedPreferencesUtil.getSetting(getApplicationContext(), "user_id"));
        object.put("floors_id", floors_id);
        map.put("data", object.toString());
        okHttp.doPost(Protocol.ERPUSER_LOGOUTFLOORS, map, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(context, msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                Log.e("data", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        logout();
                    }
                });
            }
        });
    }

    /**
     * Removes three stored keys (user_id, safe_test, safe_pwd), then opens the login screen. It
     * broadcasts "logout" so MineActivity, which subscribes to that key, finishes as well, and
     * finally closes this screen.
     */
    private void logout() {
        SharedPreferencesUtil.removeSetting(context, "user_id");
        SharedPreferencesUtil.removeSetting(context, "safe_test");
        SharedPreferencesUtil.removeSetting(context, "safe_pwd");
        startActivityLeft(new Intent(context, LoginActivity.class));

        EventBusBean mEvent = new EventBusBean();
        mEvent.setKey("logout");
        // Posted from the main thread while MineActivity is still registered, so the event reaches
        // it before this screen finishes.
        EventBus.getDefault().post(mEvent);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_bt:
                finish();
                break;
            case R.id.line_edit:
                ConfirmDialog dialog2 = ConfirmDialog.newInstance("提示", "确定要更换楼盘吗");
                dialog2.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void confirmDialogCancel() {
                    }

                    @Override
                    public void confirmDialogConfirm() {
                        // The stored city_code is passed as the "city" extra; the pick returns
                        // through onActivityResult with request code 3.
                        String city_code = SharedPreferencesUtil.getSetting(AppContext.getInstance(), "city_code");
                        startActivityForResult(new Intent(context, LouPanActivity.class).putExtra("city", city_code), 3);
                    }
                });
                dialog2.show(getFragmentManager(), "confirmDialog2");
                break;
            case R.id.tv_tuichu:

                ConfirmDialog dialog = ConfirmDialog.newInstance("提示", "确定要退出该楼盘吗");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void confirmDialogCancel() {
                    }

                    @Override
                    public void confirmDialogConfirm() {
                        // Uses the field loaded by erpuser_myfloors, not a value chosen in the
                        // dialog.
                        logoutFloors(floors_id);
                    }
                });
                dialog.show(getFragmentManager(), "confirmDialog");


                break;
        }

    }

}
