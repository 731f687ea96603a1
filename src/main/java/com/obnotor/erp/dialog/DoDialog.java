/*
 * Shows a centred confirm/cancel dialog with one title line from dialog_do, sized to four fifths
 * of the screen width. Its constructors take autoDismiss before the listener, and all of them end
 * in the four-argument one. That constructor stores state and then calls initView. Button clicks
 * call the listener first, then dismiss, which does nothing when autoDismiss is false.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class DoDialog extends Dialog implements View.OnClickListener {


    public interface OnClickListener{
        void onConfirm();
        void onCancel();

    }
    private Context context;
    private OnClickListener mOnClickListener;
    private String mTitle;
    private boolean mAutoDismiss;
    private TextView tvTitle;



    public DoDialog(Context context, int titleId, OnClickListener listener) {
        this(context, context.getString(titleId), listener);
    }

    public DoDialog(Context context, String titleId, OnClickListener onClickListener) {
        this(context, titleId, true, onClickListener);
    }

    /**
     * The argument order differs from DeleteCustomerDialog: the boolean comes before the listener.
     */
    public DoDialog(Context context, String title, boolean autoDismiss, OnClickListener onClickListener) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = onClickListener;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    @Override
    public void dismiss() {
        // With autoDismiss false, no click closes the window.
        if(mAutoDismiss)
            super.dismiss();
    }

    private void initView(){
        setContentView(R.layout.dialog_do);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);  //添加动画
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        // The result is in pixels and truncated by integer division. For example, 720 px gives 576
        // px.
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度
        dialogWindow.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                if (mOnClickListener != null)
                    mOnClickListener.onCancel();
                dismiss();
                break;
            case R.id.post_btn:
                // Only a non-null listener leads to dismiss here, so without one the confirm
                // button leaves the dialog open.
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                    dismiss();
                }
                break;
        }
    }
}
