/*
 * Collects a six-character password twice in a bottom dialog and hands it to a
 * ClickListenerInterface only when both entries match. Views are looked up in onCreate, not the
 * constructor, so input_view and tvTitle exist only once the dialog has been shown. The progress
 * of the two entries lives in fisrtPwd and secondPwd, and cleanEdit resets them and the title to
 * start over.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.widget.PayPsdInputView;

import org.apache.commons.lang.StringUtils;

public class SafeDialog extends Dialog {
    private Context context;
    /**
     * An empty fisrtPwd means the next full entry is the first one. Once it is set, the next full
     * entry is compared against it.
     */
    private String mTitle, fisrtPwd, secondPwd;
    private PayPsdInputView input_view;
    private ImageView cancel_btn;
    private boolean mAutoDismiss;

    /**
     * Must be set before a matching second entry, because afterTextChanged calls it without a null
     * check.
     */
    private ClickListenerInterface clickListenerInterface;

    private TextView tvTitle;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }




    public SafeDialog(Context context, String title, boolean autoDismiss) {
        super(context, R.style.MyDiaStyle);
        this.context = context;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_safe);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full width, pinned to the bottom by the gravity above, and not closed by tapping
        // outside.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        cancel_btn = (ImageView) findViewById(R.id.cancel_btn);
        input_view = (PayPsdInputView) findViewById(R.id.input_view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With autoDismiss false, the close icon does nothing.
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        });
        // 第一次输入满6位后要求再次输入，两次一致才确认
        input_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when exactly six characters have been entered.
                if (input_view.getPasswordString().length() == 6){
                    // isEmpty is true for both null and "", so the initial null and the value
                    // written by cleanEdit both count as no first entry.
                    if (StringUtils.isEmpty(fisrtPwd)){
                        fisrtPwd = input_view.getPasswordString();
                        // Clears the field for the second entry and changes the title to prompt
                        // for re-entry.
                        input_view.cleanPsd();
                        tvTitle.setText("再次输入密码");
                    }else{
                        secondPwd = input_view.getPasswordString();
                        if (fisrtPwd.equals(secondPwd)){
                            // The listener is called before any dismiss, so it runs even when
                            // autoDismiss is false.
                            clickListenerInterface.doConfirm(secondPwd);
                            if (mAutoDismiss) {
                                dismiss();
                            }
                        }else{
                            // On a mismatch fisrtPwd is kept, so each later six-character entry is
                            // compared with it again until cleanEdit clears it.
                            CommonUtil.sendToast(context,"两次输入密码不一致");
                        }
                    }
                }
            }
        });
    }

    /**
     * Call only after the dialog has been shown, since input_view and tvTitle are assigned in
     * onCreate.
     */
    public void cleanEdit(){
        fisrtPwd = "";
        secondPwd ="";
        input_view.cleanPsd();
        tvTitle.setText("输入验证密码");
    }

    /**
     * Always closes and ignores autoDismiss; only the close icon and the confirm path check that
     * flag.
     */
    public void dismiss() {
        super.dismiss();
    }

    public interface ClickListenerInterface {
        void doConfirm(String payPswMd5);
    }
}
