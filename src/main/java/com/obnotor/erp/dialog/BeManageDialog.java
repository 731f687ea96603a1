/*
 * Shows a centered dialog at three quarters of the screen width with a message and a post button,
 * reporting the tap to the caller's listener and then dismissing. The message starts as the
 * constructor title and can be replaced later through setMsg, which relies on initView having run
 * in the constructor.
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

public class BeManageDialog extends Dialog implements
        View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private String mTitle;
    private OnClickListener mOnClickListener;
    private boolean mAutoDismiss;

    public BeManageDialog(Context context, int titleRes, OnClickListener onClickListener) {
        this(context, context.getString(titleRes), onClickListener);
    }

    public BeManageDialog(Context context, String title, OnClickListener onClickListener) {
        this(context, title, onClickListener, true);
    }

    public BeManageDialog(Context context, String title,
                          OnClickListener onClickListener, boolean mAutoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mOnClickListener = onClickListener;
        this.mAutoDismiss = mAutoDismiss;
        // 初始化控件
        initView();

    }

    private void initView() {
        setContentView(R.layout.dialog_bemanage);
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER); // 设置dialog位于屏幕中央
        mWindow.setWindowAnimations(R.style.danru_anim_style);

        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();  //获取屏幕宽度
        // For example, a 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
        mParams.width = screenWidth * 3 / 4;  //设置dialog的宽度为当前手机屏幕的宽度的4分之3

        mWindow.setAttributes(mParams);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
        // Only post_btn is registered with this dialog as its click listener.
        findViewById(R.id.post_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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
            }
            this.dismiss();
        }
    }

    /**
     * Can be called before or after show(), since tvTitle is assigned during construction.
     */
    public void setMsg(String msg){
        tvTitle.setText(msg);
    }

    public interface OnClickListener {
        public void onConfirm();

        public void onCancel();

    }

    /**
     * With mAutoDismiss false, dismiss() does nothing, including after the post button.
     */
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
