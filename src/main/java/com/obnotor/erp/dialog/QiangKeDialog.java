/*
 * Shows a centered confirm/cancel dialog whose buttons report to a QiangKeDialog.OnClickListener.
 * The constructors chain to the four-argument form, which inflates the layout and wires both
 * buttons to this class's onClick. autoDismiss decides whether a button press also closes the
 * dialog, while dismiss() itself always closes it.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class QiangKeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private boolean mAutoDismiss;
    private String mTitle;
    /**
     * May be null; onClick checks it before each callback.
     */
    private QiangKeDialog.OnClickListener mOnClickListener;

    public QiangKeDialog(Context context, @StringRes int titleId, QiangKeDialog.OnClickListener l) {
        this(context, context.getString(titleId), l);
    }

    public QiangKeDialog(Context context, String title, QiangKeDialog.OnClickListener l) {
        this(context, title, l, true);
    }

    public QiangKeDialog(Context context, String title, QiangKeDialog.OnClickListener l, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mOnClickListener = l;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_qiangke);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        dialogWindow.setAttributes(lp);
        // Both buttons share this instance as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    /**
     * dp转pix
     */
    public static int dip2px(Context context, float dipValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Always closes. When autoDismiss is false, neither button closes the dialog and the caller
     * closes it with this.
     */
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the dialog even with no listener, unless autoDismiss is false.
        if (id == R.id.cancel_btn) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
            // The callback runs before the dialog closes.
            if (mAutoDismiss) dismiss();
        } else if (id == R.id.post_btn) {
            // Without a listener, a confirm press does nothing at all, and the dialog stays open.
            if (mOnClickListener != null) {
                mOnClickListener.onConfirm();
                if (mAutoDismiss) dismiss();
            }
        }
    }

    /**
     * Callback pair for the two buttons. onCancel fires only for the cancel button, not for back
     * presses or outside taps.
     */
    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
