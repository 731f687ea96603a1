/*
 * Shows a centered prompt with no buttons, four fifths of the screen wide, built from the
 * dialog_micro_tishi layout, with its text taken from that layout. The constructor chain stores
 * the title and the flag, then runs initView to inflate and size the window. Closing goes only
 * through the overridden dismiss, which does nothing when autoDismiss is false.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class MicroTiShiDialog extends Dialog {
    private Context context;
    private String mTitle;
    private TextView tvTitle;
    private boolean mAutoDismiss = true;
    public MicroTiShiDialog(Context context, int titleRes) {
        this(context, context.getString(titleRes));
    }

    public MicroTiShiDialog(Context context, String title) {
        this(context, title, true);
    }

    public MicroTiShiDialog(Context context, String title, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_micro_tishi);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Integer math: a 1080 px display gives 1080 * 4 / 5 = 864 px.
        lp.width=screenWidth * 4 / 5;
        window.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }
    @Override
    public void dismiss() {
        // autoDismiss is fixed at construction, so a dialog built with false cannot be closed
        // through dismiss().
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
