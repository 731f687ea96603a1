/*
 * Shows a wider, centered failure notice with a message and a confirm button that reports to a
 * QiangKeFailedDialog.OnClickListener. The four-argument constructor inflates the layout through
 * initView and only then writes the message, because the text view exists only after
 * setContentView. dismiss() honours autoDismiss, so with it false a confirm press calls the
 * listener but leaves the dialog open.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class QiangKeFailedDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private boolean mAutoDismiss;
    private String mTitle;
    private QiangKeFailedDialog.OnClickListener mOnClickListener;

    public QiangKeFailedDialog(Context context, @StringRes int titleId, QiangKeFailedDialog.OnClickListener l) {
        this(context, context.getString(titleId), l);
    }

    public QiangKeFailedDialog(Context context, String title, QiangKeFailedDialog.OnClickListener l) {
        this(context, title, l, true);
    }

    public QiangKeFailedDialog(Context context, String title, QiangKeFailedDialog.OnClickListener l, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mOnClickListener = l;
        this.mAutoDismiss = autoDismiss;
        initView();
        // Runs after initView because findViewById returns null before the content view is set.
        TextView tvMsg= (TextView) findViewById(R.id.tv_msg);
        // An empty or null message keeps the layout's default text.
        if(!TextUtils.isEmpty(mTitle)){
            tvMsg.setText(mTitle);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_qiangke_failed);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Wider than the sibling dialogs: a 1080-pixel display gives 1080 * 5 / 6 = 900 pixels.
        lp.width = (int) (d.getWidth() * 5 / 6); // 宽度设置为屏幕的5/6
        dialogWindow.setAttributes(lp);
        // Presses reach this class's onClick, which dispatches by view id.
        findViewById(R.id.post_btn).setOnClickListener(this);
    }

    /**
     * dp转pix
     */
    public static int dip2px(Context context, float dipValue) {
        // Rounds to the nearest pixel: 4 dp at density 1.5 gives 6.0 + 0.5 = 6.5, cast to 6.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }



    /**
     * onClick closes through this override, so with autoDismiss false the dialog stays open after
     * the confirm callback.
     */
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            dismiss();
        } else if (id == R.id.post_btn) {
            // With no listener the press is ignored and the dialog stays open.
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
