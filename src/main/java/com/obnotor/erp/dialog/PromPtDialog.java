/*
 * Shows a centered, animated dialog whose only content is a title text, set once when the dialog
 * is built. The constructors chain from a string resource to a string to the full form, with
 * autoDismiss defaulting to true, and the last one inflates the layout immediately.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class PromPtDialog extends Dialog {
    private Context context;
    private TextView tvTitle;
    private boolean mAutoDismiss;
    private String mTitle;

    public PromPtDialog(Context context,   @StringRes int titleId) {
        this(context, context.getString(titleId));
    }

    public PromPtDialog(Context context, String title) {
        this(context, title, true);
    }

    public PromPtDialog(Context context, String title, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_prompt);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // On a 720-pixel wide display this gives 720 * 4 / 5 = 576 pixels.
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        dialogWindow.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // A null title shows as empty text.
        tvTitle.setText(mTitle);
    }

    /**
     * When autoDismiss is false this is a no-op, so no call to dismiss() closes the dialog.
     */
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
