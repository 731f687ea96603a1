/*
 * Screen that turns a locally stored safety-verification setting on or off with one switch.
 * initData loads the "safe_test" flag into isSafe and sets the switch from it, where unchecked
 * means on. Switching on opens a SafeDialog, whose confirm stores the flag and the entered code.
 * Switching off asks for confirmation in a DoDialog, whose confirm removes both settings. Each
 * dialog's dismiss listener then sets the switch to match isSafe, so a cancelled change is undone.
 * Leaving by either back path returns result code 2 only while verification is on.
 */
package com.obnotor.erp.ui.left;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.obnotor.erp.R;
import com.obnotor.erp.SharedPreferencesUtil;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.dialog.DoDialog;
import com.obnotor.erp.dialog.SafeDialog;
import com.obnotor.erp.ui.BaseActivity;
import com.obnotor.erp.widget.switchbutton.SwitchButton;

public class SafeActivity extends BaseActivity {

    @Bind(R.id.topbar_left_bt)
    LinearLayout topbar_left_bt;
    @Bind(R.id.safe_btn)
    SwitchButton safeBtn;

    private Context context;
    private SafeDialog safeDialog;
    /**
     * Mirrors the stored "safe_test" flag: loaded in initData and changed only by the confirm
     * callbacks, never by the switch itself.
     */
    private boolean isSafe = false;

    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isSafe){
                setResult(2);
            }
            back();
        }
    };

    private CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The switch is inverted, so false is a request to turn verification on. The isSafe
            // guards make this a no-op when the state already matches, which is the case when a
            // dismiss listener re-sets the switch.
            if(b==false){
                //开启
                if(!isSafe) {
                    safeDialog.show();
                    // The callback only runs on confirm, so closing the dialog without confirming
                    // leaves isSafe false and the dismiss listener flips the switch back to off.
                    safeDialog.setClicklistener(new SafeDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String codePass) {
                            isSafe = true;
                            System.out.println("here success");
                            SharedPreferencesUtil.setSetting(context,"safe_test",true);
                            SharedPreferencesUtil.setSetting(context,"safe_pwd",codePass);
                            CommonUtil.sendToast(context,"安全验证开启成功");
                        }
                    });
                }
            }else{
                //关闭
                if(isSafe){
                    DoDialog dodialog=new DoDialog(SafeActivity.this,"确定关闭安全验证吗", new DoDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            SharedPreferencesUtil.removeSetting(context,"safe_test");
                            SharedPreferencesUtil.removeSetting(context,"safe_pwd");
                            CommonUtil.sendToast(context,"已关闭");
                            isSafe=false;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dodialog.show();
                    // Re-syncs the switch after the confirm dialog closes: if it was cancelled,
                    // isSafe is still true and the switch goes back to unchecked, meaning on.
                    dodialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(isSafe){
                                safeBtn.setChecked(false);
                            }else{
                                safeBtn.setChecked(true);
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        context=getApplicationContext();
        // A single SafeDialog is created here and reused for every attempt to turn verification
        // on, so the listeners in addListeners are attached to it once.
        safeDialog = new SafeDialog(this, "",true);
        isSafe= SharedPreferencesUtil.getSettingBoolean(context,"safe_test");
        if (isSafe) {
            safeBtn.setChecked(false);
        } else {
            safeBtn.setChecked(true);
        }
    }

    /**
     * The back key does the same as the top-bar back button, setting result 2 only while
     * verification is on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(isSafe){
                setResult(2);
            }
            back();
        }
        return false;
    }

    @Override
    protected void addListeners() {
        topbar_left_bt.setOnClickListener(backClickListener);
        safeBtn.setOnCheckedChangeListener(checkedChangeListener);
        safeDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                //给dialog打开键盘
                showKeyboard();

            }
        });
        // Clears the entered code so the next opening starts empty, then sets the switch to the
        // current isSafe value.
        safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                safeDialog.cleanEdit();
                if(isSafe){
                    safeBtn.setChecked(false);
                }else{
                    safeBtn.setChecked(true);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_left_safe;
    }

}
