/*
 * Shows a centered confirm/cancel dialog whose two buttons only notify the caller's listener,
 * passing no data. The shorter constructors end in the four-argument one, which the two-step chain
 * gives an mAutoDismiss of true, and the views are built immediately through initView.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class AddQiangDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private OnClickListener mOnClickListener;
    private String mTitle;
    private boolean mAutoDismiss;

    public AddQiangDialog(Context context, int titleRes, OnClickListener mOnClickListener) {
        this(context, context.getString(titleRes), mOnClickListener);
    }

    public AddQiangDialog(Context context, String title, OnClickListener mOnClickListener) {
        this(context, title, true, mOnClickListener);
    }

    public AddQiangDialog(Context context, String title, boolean mAutoDismiss, OnClickListener mOnClickListener) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = mOnClickListener;
        this.mTitle = title;
        this.mAutoDismiss = mAutoDismiss;
        // 初始化控件
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_add_qiang);

        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.danru_anim_style);

        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // The width is four fifths of the screen width in pixels, for example 720 * 4 / 5 = 576.
        mParams.width = screenWidth * 4 / 5;

        mWindow.setAttributes(mParams);
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel reaches dismiss() with or without a listener. Confirm calls onConfirm and
        // dismisses only when a listener is set, so without one the post button does nothing.
        if (id == R.id.cancel_btn) {
            // 取消按钮事件
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onCancel();
            }
            this.dismiss();
        } else if (id == R.id.post_btn) {
            // 确定按钮事件
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onConfirm();
                this.dismiss();
            }
        }
    }

    public interface OnClickListener {
        public void onConfirm();

        public void onCancel();

    }

    /**
     * The dialog closes only when mAutoDismiss is true; otherwise every dismiss() call, including
     * the buttons', is ignored.
     */
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
