/*
 * Shows a centered confirm/cancel dialog, four fifths of the screen wide, whose text comes from
 * its layout, and forwards the button taps to the nested OnClickListener. The constructor chain
 * stores the listener and the flag before initView inflates the layout and wires both buttons to
 * onClick. Both buttons end in the overridden dismiss, which closes the window only while
 * autoDismiss is true.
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

public class JjdsDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private String mTitle;
    private TextView tvTitle;
    private JjdsDialog.OnClickListener mOnClickListener;
    private boolean mAutoDismiss = true;
    public JjdsDialog(Context context, int titleRes, JjdsDialog.OnClickListener listener) {
        this(context, context.getString(titleRes), listener);
    }

    public JjdsDialog(Context context, String title, JjdsDialog.OnClickListener listener) {
        this(context, title, true, listener);
    }

    public JjdsDialog(Context context, String title, boolean autoDismiss, JjdsDialog.OnClickListener listener) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = listener;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_jjds);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Integer math: a 1000 px display gives an 800 px wide window.
        lp.width = screenWidth * 4 / 5;
        window.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.post_btn:
                // The dialog closes on confirm only when a listener exists. Without one, this
                // button has no effect.
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.cancel_btn:
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                // Cancel dismisses whether or not a listener is set.
                dismiss();
                break;
        }
    }
    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
