/*
 * Unlocks the app for a user already remembered on this device, either by fingerprint or by a
 * locally kept password, and otherwise lets them switch accounts. initData fills the name, avatar
 * and role from saved settings, builds the fingerprint and password dialogs, and then tries
 * fingerprint login through doLogin. Whenever fingerprint cannot be used, the password dialog is
 * shown instead. Both successful paths open HomeNewActivity and finish this screen. addListeners
 * wires the buttons and dialog callbacks and uses safeDialog, so initData must already have
 * created it.
 */
package com.obnotor.erp.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.dialog.SafeFailedDialog;
import com.obnotor.erp.dialog.SafeFingerDialog;
import com.obnotor.erp.dialog.SafeLoginDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.ui.HomeNewActivity;
import com.obnotor.erp.widget.CircleImageView;
import com.obnotor.erp.widget.NoDoubleClickListener;

import org.apache.commons.lang.StringUtils;

public class SafeLoginActivity extends BaseActivity {

    @Bind(R.id.finger_login)
    ImageView fingerLogin;
    @Bind(R.id.password_login)
    TextView passwordLogin;
    @Bind(R.id.head_img)
    CircleImageView headImg;
    @Bind(R.id.change_login)
    TextView changeLogin;

    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.role_name)
    TextView roleName;

    /**
     * Shown while the sensor is listening; dismissing it by any means cancels the running
     * authentication through the listener set in doLogin.
     */
    private SafeFingerDialog doDialog;

    /**
     * Password dialog built with the saved safe_pwd value; its confirm and failed callbacks, set
     * in addListeners, decide between entering the home screen and showing the failure prompt.
     */
    private SafeLoginDialog safeDialog;

    private Context context;

    /**
     * Read once in initData before safeDialog is built, because it is handed to the dialog's
     * constructor.
     */
    private String mPwd;

    /**
     * Lets the user retry after a fingerprint error or a closed prompt; each click starts a fresh
     * authentication.
     */
    private View.OnClickListener fingerClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            doLogin();
        }
    };

    private View.OnClickListener passwordClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            safeDialog.show();
        }
    };

    /**
     * Forgets the remembered account (user id, safe_test flag and saved password) so this screen
     * no longer applies, then returns to the full LoginActivity and closes itself.
     */
    private View.OnClickListener changeLoginClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            SharedPreferencesUtil.removeSetting(context, "user_id");
            SharedPreferencesUtil.removeSetting(context, "safe_test");
            SharedPreferencesUtil.removeSetting(context, "safe_pwd");
            startActivityLeft(new Intent(context, LoginActivity.class));
            finish();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        context = getApplicationContext();

        mPwd = SharedPreferencesUtil.getSetting(context, "safe_pwd");

        // Each header field is filled only when a value was saved; otherwise the layout's own
        // content stays.
        String realName = SharedPreferencesUtil.getSetting(getApplicationContext(), "real_name");
        if (StringUtils.isNotEmpty(realName)) {
            nameTxt.setText(realName);
        }


        String userHead = SharedPreferencesUtil.getSetting(getApplicationContext(), "user_head");
        if (StringUtils.isNotEmpty(userHead)) {
            imageLoader.displayImage(userHead, headImg, imageOptions);
        }

        String roleNameSetting = SharedPreferencesUtil.getSetting(getApplicationContext(), "role_name");
        if (StringUtils.isNotEmpty(roleNameSetting)) {
            roleName.setText(roleNameSetting);
        }


        // Both dialogs must exist before doLogin runs, because every branch of it shows one of
        // them.
        doDialog = new SafeFingerDialog(this);

        safeDialog = new SafeLoginDialog(this, mPwd);

        doLogin();
    }

    /**
     * Falls back to the password dialog when fingerprint cannot be used: below API 23, without
     * sensor hardware, with no enrolled fingerprints, or when any of these calls throws.
     */
    private void doLogin() {
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

            try {
                if (fingerprintManager.isHardwareDetected()) {
                    // 判断 是否开启指纹识别
                    if (fingerprintManager.hasEnrolledFingerprints()) {
                        // A new signal is made per attempt. The dismiss listener below is replaced
                        // on every call, so only the latest attempt is cancelled when the dialog
                        // closes.
                        CancellationSignal cancellationSignal = new CancellationSignal();

                        doDialog.show();

                        doDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cancellationSignal.cancel();
                            }
                        });

                        // A null crypto object, flags 0 and a null handler are passed, so success
                        // only means an enrolled finger matched.
                        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                System.out.println("here2>>" + errString);
                                Toast.makeText(SafeLoginActivity.this, errString, Toast.LENGTH_SHORT).show();
                                if (doDialog.isShowing()) {
                                    doDialog.dismiss();
                                }

                            }

                            @Override
                            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                                System.out.println("here1>>" + helpString);
                                Toast.makeText(SafeLoginActivity.this, helpString, Toast.LENGTH_SHORT).show();
                            }

                            // A match skips the password dialog entirely and goes straight to the
                            // home screen.
                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                Toast.makeText(SafeLoginActivity.this, "指纹识别成功", Toast.LENGTH_SHORT).show();

                                doDialog.dismiss();
                                startActivityLeft(new Intent(context, HomeNewActivity.class));
                                finish();
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                Toast.makeText(SafeLoginActivity.this, "指纹识别失败", Toast.LENGTH_SHORT).show();
                            }
                        }, null);
                    } else {
                        CommonUtil.sendToast(context, "暂未录入指纹");
                        safeDialog.show();
                    }
                } else {
                    CommonUtil.sendToast(context, "硬件不支持");
                    safeDialog.show();
                }
            } catch (Exception e) {
                safeDialog.show();
            }
        } else {
            safeDialog.show();
        }
    }

    /**
     * 显示登录提示
     */
    private void showFailedDialog() {
        SafeFailedDialog failedDialog = new SafeFailedDialog(this, new SafeFailedDialog.OnClickListener() {
            @Override
            public void onCancel() {
                safeDialog.cleanEdit();
                safeDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                safeDialog.cleanEdit();
            }
        });

        failedDialog.show();
    }

    @Override
    protected void addListeners() {
        fingerLogin.setOnClickListener(fingerClickListener);
        passwordLogin.setOnClickListener(passwordClickListener);

        // The keyboard is raised every time the password dialog appears.
        safeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard();
            }
        });

        // Clearing on dismiss means a reopened dialog never shows the previous attempt's input.
        safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                safeDialog.cleanEdit();
            }
        });

        safeDialog.setClicklistener(new SafeLoginDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                CommonUtil.sendToast(context, "验证成功");
                startActivityLeft(new Intent(context, HomeNewActivity.class));
                finish();
            }

            @Override
            public void doFailed() {
                showFailedDialog();
            }
        });

        changeLogin.setOnClickListener(changeLoginClickListener);
    }
}
