/*
 * Shows a centred dialog that asks for a short reason or note and returns the typed text through
 * its own OnClickListener interface. The constructors all lead to the four-argument one, which
 * builds the views at once. The title both labels the dialog and picks the hint and button text.
 * Confirm reports only non-empty text, and every close goes through the overridden dismiss, which
 * does nothing when auto-dismiss is off.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;

import org.apache.commons.lang.StringUtils;

public class TuiKuanDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private EditText edit_content;
    private Button post_btn;

    private Context context;
    private String mTitle;
    private TuiKuanDialog.OnClickListener mOnClickListener;
    private boolean mAutoDismiss;
    /**
     * Turns the string resource id into the title text, then delegates.
     */
    public TuiKuanDialog(Context context, int title, TuiKuanDialog.OnClickListener listener) {
        this(context, context.getString(title), listener);
    }

    /**
     * Defaults autoDismiss to true, so confirm and cancel really close the dialog.
     */
    public TuiKuanDialog(Context context, String title, TuiKuanDialog.OnClickListener listener) {
        this(context, title, true, listener);
    }

    public TuiKuanDialog(Context context, String title, boolean autoDismiss, TuiKuanDialog.OnClickListener onClickListener) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = onClickListener;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        // The views are built here rather than in onCreate, so they exist as soon as the
        // constructor returns.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_tuikuan);
        // 获取Dialog的Window对象
        Window window = getWindow();
        // 通过Window对象获取Window的属性参数
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        //设置窗口动画
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Multiplies before dividing so the integer division loses less: a 1080-pixel-wide display
        // gives 1080 * 4 / 5 = 864 pixels.
        params.width = (wm.getDefaultDisplay().getWidth() * 4 / 5);
        // 通过Window对象设置Window的属性参数
        window.setAttributes(params);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edit_content = (EditText) findViewById(R.id.edit_content);
        post_btn = (Button) findViewById(R.id.post_btn);
        tvTitle.setText(mTitle);
        // Only these four exact titles change the hint and the button label; any other title keeps
        // the layout's defaults.
        if (mTitle.equals("退房理由")) {
            edit_content.setHint("简述退房理由 (35字内)");
            post_btn.setText("申请退房");
        } else if (mTitle.equals("取消理由")) {
            edit_content.setHint("简述取消订单理由 (35字内)");
            post_btn.setText("取消订单");
        } else if (mTitle.equals("退订理由")) {
            edit_content.setHint("简述退订理由 (35字内)");
            post_btn.setText("申请退订");
        } else if (mTitle.equals("沟通记录")) {
            edit_content.setHint("简述客户情况或最新沟通记录 (35字内)");
            post_btn.setText("添加");
        }

        post_btn.setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
                if (mOnClickListener != null) {
                    // Empty text shows a toast and leaves the dialog open; with no listener set,
                    // the confirm button does nothing at all.
                    if (StringUtils.isNotEmpty(edit_content.getText().toString())) {
                        mOnClickListener.onConfirm(edit_content.getText().toString());
                        dismiss();
                    } else {
                        CommonUtil.sendToast(context, "请输入理由");
                    }
                }
                break;
            case R.id.cancel_btn:
                // Cancel calls dismiss even when no listener is set.
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // With autoDismiss false, every dismiss call is ignored, including those after confirm and
        // cancel, so the dialog stays on screen.
        if (mAutoDismiss) {
            super.dismiss();
        }
    }

    /**
     * onConfirm receives the non-empty text the user typed; onCancel fires when the cancel button
     * is tapped.
     */
    public interface OnClickListener {
        void onConfirm(String reason);
        void onCancel();
    }
}
