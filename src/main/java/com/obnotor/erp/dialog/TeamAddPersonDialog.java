/*
 * Shows a full-screen form for adding a team member: a role chosen from three options, a name, a
 * phone number and an SMS code. The "get code" tap posts the phone number to
 * `Protocol.ERPUSER_ADDUSERCODE`; on success it starts a 60-second `TimeCount` that locks the
 * button and shows the seconds left. The confirm tap checks the three fields in order and posts
 * them with the role to `Protocol.ERPUSER_ADDFLOORSUSER`; on success it closes the dialog and
 * notifies the `DialogListener`. Each request shows the shared progress dialog first, and both
 * callbacks close it on the main thread through the activity captured before the request.
 */
package com.obnotor.erp.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.api.OkHttpManager;
import com.obnotor.erp.api.Protocol;
import com.obnotor.erp.util.SystemUIUtils;

import java.util.HashMap;
import java.util.Map;

public class TeamAddPersonDialog extends DialogFragment {
    private EditText edit_name, edit_phone, edit_vcode;
    private TextView tv_role_1, tv_role_2, tv_role_3, tv_getSmsCode;
    /**
     * This is the role sent when the user never taps a role option.
     */
    String role = "erp_chief";
    public OkHttpManager okHttp;
    protected ProgressDialog progressDialog;
    /**
     * Created in `onViewCreated` and cancelled in `onDestroyView`, so no tick updates the code
     * button after its view is gone.
     */
    private TimeCount timeCount;
    private DialogListener listener;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        // The `RequiresApi(M)` annotation is needed because this handler calls `addUser` and
        // `addUserCode`, which use `getContext()` on the platform `Fragment`, available from API
        // 23.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_role_1:
                    role = "erp_chief";
                    initRole(tv_role_1);
                    break;
                case R.id.tv_role_2:
                    role = "erp_adviser";
                    initRole(tv_role_2);
                    break;
                case R.id.tv_role_3:
                    role = "erp_every";
                    initRole(tv_role_3);
                    break;
                case R.id.tv_getSmsCode:
                    String phone = edit_phone.getText().toString().trim();
                    // An empty phone number is ignored without any message, so no code request is
                    // sent.
                    if (!TextUtils.isEmpty(phone)) {
                        addUserCode(phone);
                    }
                    break;
                case R.id.image_close:
                case R.id.view_10:
                    dismiss();
                    break;
                case R.id.tv_confirm:
                    // The fields are checked in the order name, phone, code, and the first empty
                    // one stops the tap with a toast.
                    String name = edit_name.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        CommonUtil.sendToast(getContext(), "请输入成员姓名");
                        return;
                    }

                    // `phone` was declared under an earlier case label and is still in scope here,
                    // but it is not assigned on this path, so it has to be read again.
                    phone = edit_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        CommonUtil.sendToast(getContext(), "请输入手机号");
                        return;
                    }

                    String vcode = edit_vcode.getText().toString().trim();
                    if (TextUtils.isEmpty(vcode)) {
                        CommonUtil.sendToast(getContext(), "请输入验证码");
                        return;
                    }
                    addUser(name, phone, vcode);
                    break;
                default:
                    break;
            }
        }
    };

    public static TeamAddPersonDialog newInstance() {
        Bundle args = new Bundle();
        TeamAddPersonDialog fragment = new TeamAddPersonDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_team_add_person, container, false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okHttp = new OkHttpManager(getActivity());
        initView(view);
        // 60000 ms with a 1000 ms interval gives about one tick per second. The displayed count
        // uses integer division, so 59400 ms left shows 59.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void onDestroyView() {
        // `timeCount` is set in `onViewCreated`, which runs before this, so it is not null here.
        timeCount.cancel();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The feature request has to come before `super.onActivityCreated`, which puts the content
        // view into the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(View view) {
        // The progress dialog can be closed with the back key but not by tapping outside it.
        progressDialog = new ProgressDialog(getContext(), R.style.MyDialogStyle1);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        edit_phone = view.findViewById(R.id.edit_phone);
        edit_name = view.findViewById(R.id.edit_name);
        edit_vcode = view.findViewById(R.id.edit_vcode);
        tv_role_1 = view.findViewById(R.id.tv_role_1);
        tv_role_1.setOnClickListener(onClickListener);
        tv_role_2 = view.findViewById(R.id.tv_role_2);
        tv_role_2.setOnClickListener(onClickListener);
        tv_role_3 = view.findViewById(R.id.tv_role_3);
        tv_role_3.setOnClickListener(onClickListener);
        tv_getSmsCode = view.findViewById(R.id.tv_getSmsCode);
        tv_getSmsCode.setOnClickListener(onClickListener);
        view.findViewById(R.id.view_10).setOnClickListener(onClickListener);
        view.findViewById(R.id.image_close).setOnClickListener(onClickListener);
        // This listener matches no case, but it makes the content area clickable, so taps inside
        // the form are used up there instead of reaching the closing backdrop behind it.
        view.findViewById(R.id.line_content).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }

    /**
     * All three options are reset to the unselected look first, so after each call exactly one
     * option appears selected.
     */
    private void initRole(TextView textView) {
        tv_role_1.setBackgroundResource(R.drawable.a_team_role_unselect);
        tv_role_2.setBackgroundResource(R.drawable.a_team_role_unselect);
        tv_role_3.setBackgroundResource(R.drawable.a_team_role_unselect);
        tv_role_1.setTextColor(getResources().getColor(R.color.default_gray));
        tv_role_2.setTextColor(getResources().getColor(R.color.default_gray));
        tv_role_3.setTextColor(getResources().getColor(R.color.default_gray));
        textView.setBackgroundResource(R.drawable.a_team_role_select);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 添加团队员工
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addUser(String name, String phone, String vcode) {
        showProgressDialog();
        // The screen behind stays when this dialog closes, so the answer is shown through it.
        final Activity activity = getActivity();
        Map<String, String> body = new HashMap<>();
        JSONObject data = new JSONObject();
        // The request body holds one "data" entry containing a JSON string with the stored
        // "user_id" as uid plus name, mobilephone, randcode and role.
        data.put("uid", SharedPreferencesUtil.getSetting(getContext(), "user_id"));
        data.put("name", name);
        data.put("mobilephone", phone);
        data.put("randcode", vcode);
        data.put("role", role);
        body.put("data", data.toString());
        okHttp.doPost(Protocol.ERPUSER_ADDFLOORSUSER, body, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(final String result, final String msg) {
                // Each callback moves its work onto the main thread through the captured activity
                // before it touches the progress dialog or shows a toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(activity, msg);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                Log.e("data", result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(activity, "添加成功");
                        // The dialog closes before the listener is told, so the listener runs
                        // after this form is gone.
                        dismiss();
                        if (listener != null)
                            listener.addPersonSuccess();
                    }
                });
            }
        });
    }


    /**
     * 添加用户验证码
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addUserCode(String phone) {
        showProgressDialog();
        // The screen behind stays when this dialog closes, so the answer is shown through it.
        final Activity activity = getActivity();
        Map<String, String> body = new HashMap<>();
        JSONObject data = new JSONObject();
        // Only the stored uid and the phone number are sent for the code request.
        data.put("uid", SharedPreferencesUtil.getSetting(getContext(), "user_id"));
        data.put("mobilephone", phone);
        body.put("data", data.toString());
        okHttp.doPost(Protocol.ERPUSER_ADDUSERCODE, body, new OkHttpManager.MyCallBack() {
            @Override
            public void onFailure(final String result, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(activity, msg);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                Log.e("data", result);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissProgressDialogUsed();
                        CommonUtil.sendToast(activity, "发送成功");
                        // The countdown starts only on success and while this dialog is open.
                        // After a failure the code button stays clickable for a retry.
                        if (isAdded()) timeCount.start();
                    }
                });
            }
        });
    }


    /**
     * `show()` comes first, and then the window's content is replaced with the progress layout.
     * Stopping the frame animation before starting it makes it restart from the first frame even
     * if it was already running.
     */
    public void showProgressDialog() {
        progressDialog.show();
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.progress);

        ImageView ll_progress = window.findViewById(R.id.ll_progress);
        AnimationDrawable drawable = (AnimationDrawable) ll_progress.getDrawable();
        drawable.stop();
        drawable.start();
    }

    public void dissmissProgressDialogUsed() {
        // When the progress dialog is not showing, nothing happens, so both callbacks can call
        // this without checking first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's `tv_getSmsCode` and
     * `getResources()`.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button's label, blue colour and clickability are
            // restored, allowing another code request.
            tv_getSmsCode.setText("获取验证码");
            tv_getSmsCode.setTextColor(getResources().getColor(R.color.blue));
            tv_getSmsCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick the button stays locked and grey while it shows the whole seconds
            // left.
            tv_getSmsCode.setClickable(false);
            tv_getSmsCode.setTextColor(getResources().getColor(R.color.gray));
            tv_getSmsCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * A null listener is allowed; `addUser` checks it before calling it.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Called only after the add request succeeds, following the success toast and the dialog's
     * dismissal.
     */
    public interface DialogListener {
        void addPersonSuccess();
    }
}
