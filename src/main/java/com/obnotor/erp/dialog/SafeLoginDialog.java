/*
 * Checks a six-character entry against a password given at construction, using the same bottom
 * dialog layout as the two-step entry dialog. When the entry reaches six characters it calls
 * doConfirm on a match and doFailed otherwise. It neither clears the entry nor closes itself,
 * leaving that to the listener through cleanEdit or dismiss. Views are looked up in onCreate, so
 * they exist only after the dialog is shown.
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
import com.obnotor.erp.widget.PayPsdInputView;

public class SafeLoginDialog extends Dialog {
    private Context context;
    /**
     * Compared with equals, so it must be non-null.
     */
    private String mPwd;
    private PayPsdInputView input_view;

    private TextView tvTitle;
    private ImageView cancel_btn;

    /**
     * Must be set before the sixth character is entered, because afterTextChanged calls it without
     * a null check.
     */
    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }



    public SafeLoginDialog(Context context, String pwd) {
        super(context, R.style.MyDiaStyle);
        this.context = context;
        this.mPwd = pwd;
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
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        cancel_btn = (ImageView) findViewById(R.id.cancel_btn);
        input_view = (PayPsdInputView) findViewById(R.id.input_view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes unconditionally; this dialog has no autoDismiss flag.
                dismiss();
            }
        });

        // 输入满6位后与已保存的密码比较
        input_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // For example, with mPwd "123456", typing the sixth character of "123456" calls
                // doConfirm, and any other six characters call doFailed.
                if (input_view.getPasswordString().length() == 6){
                    if (mPwd.equals(input_view.getPasswordString())){
                        clickListenerInterface.doConfirm();
                    }else{
                       clickListenerInterface.doFailed();
                    }
                }
            }
        });
    }


    /**
     * Usable only after show(). It resets the entry and the prompt so a failed attempt can be
     * retried.
     */
    public void cleanEdit(){
        input_view.cleanPsd();
        tvTitle.setText("输入验证密码");
    }


    public interface ClickListenerInterface {
        void doConfirm();

        void doFailed();
    }
}
