/*
 * Shows a centered cancel/confirm dialog that reports to a SafeFailedDialog.OnClickListener and
 * closes after a handled press. The layout is inflated in onCreate, so the views and the window
 * size are set up on first show rather than in the constructor.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obnotor.erp.R;

public class SafeFailedDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnClickListener mOnClickListener;

    public SafeFailedDialog(Context context, SafeFailedDialog.OnClickListener l) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up the buttons.
        setContentView(R.layout.dialog_safe_failed);
        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Gives 1080 * 4 / 5 = 864 pixels on a 1080-pixel wide display.
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);//点击dialog周围不消失窗口
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.post_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            // Cancel closes the dialog even without a listener.
            dismiss();
        } else if (id == R.id.post_btn) {
            // Without a listener, confirm does nothing and the dialog stays open.
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
                dismiss();
            }
        }
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
