/*
 * Shows a centered form dialog, three quarters of the screen wide, that collects a phone number,
 * an amount and free text, with an optional name shown in a label. The main constructor runs
 * initView, which inflates the layout and wires both buttons to onClick. onClick checks the fields
 * and reports them through the nested OnClickListener. Both the confirm path and the cancel path
 * end in the overridden dismiss, so the autoDismiss flag decides whether the dialog actually
 * closes.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;

import org.apache.commons.lang.StringUtils;

public class JiaoJinDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private String mTitle;
    private String name;
    private TextView name_txt;
    private EditText edit_phone,edit_money,edit_content;
    private JiaoJinDialog.OnClickListener mOnClickListener;
    /**
     * When false, every dismiss() call from this class or its caller is ignored, so the dialog
     * stays open even after a successful confirm.
     */
    private boolean mAutoDismiss = true;
    public JiaoJinDialog(Context context, int titleRes, JiaoJinDialog.OnClickListener listener,String name) {
        this(context, context.getString(titleRes), listener,name);
    }

    public JiaoJinDialog(Context context, String title, JiaoJinDialog.OnClickListener listener,String name) {
        this(context, title, listener, true,name);
    }

    public JiaoJinDialog(Context context, String title, JiaoJinDialog.OnClickListener listener, boolean autoDismiss,String name) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.name=name;
        this.mTitle = title;
        this.mOnClickListener = listener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_jiaojin);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Integer math: a 1080 px wide display gives 1080 * 3 / 4 = 810 px.
        lp.width = screenWidth * 3 / 4;
        window.setAttributes(lp);
        edit_phone=findViewById(R.id.edit_phone);
        edit_money=findViewById(R.id.edit_money);
        edit_content=findViewById(R.id.edit_content);
        name_txt=findViewById(R.id.name_txt);
        // An empty or null name leaves whatever text the layout defines in the label.
        if(StringUtils.isNotEmpty(name)){
            name_txt.setText(name);
        }
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    /**
     * Converts dp to px and rounds half up: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, so
     * the result is 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.post_btn:
                // With no listener the confirm button does nothing: no check, no toast and no
                // dismiss.
                if (mOnClickListener != null) {
                    String phone=edit_phone.getText().toString();
                    String money=edit_money.getText().toString();
                    String content=edit_content.getText().toString();
                    // The amount is checked before the phone, so when both are empty only the
                    // amount toast appears. The free-text field may be left empty.
                    if(StringUtils.isNotEmpty(money)){
                        if(StringUtils.isNotEmpty(phone)){
                            // The three texts are passed exactly as typed, without trimming or
                            // parsing.
                            mOnClickListener.onConfirm(phone,money,content);
                            dismiss();
                        }else {
                            CommonUtil.sendToast(context,"请输入推荐人手机号");
                        }
                    }else {
                        CommonUtil.sendToast(context,"请输入订购金额");
                    }
                }
                break;
            case R.id.cancel_btn:
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                // Unlike confirm, cancel calls dismiss even when no listener is set.
                dismiss();
                break;
        }
    }
public interface OnClickListener {
    void onConfirm(String phone, String money, String content);
    void onCancel();
}
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
