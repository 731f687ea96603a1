/*
 * Shows a centered alert with no buttons, four fifths of the screen wide, built from the
 * dialog_preview_alert layout. The title view gets the passed title only when it exactly equals
 * one specific message. For any other title, the layout's own text stays in place. Closing goes
 * through the overridden dismiss, which is ignored when autoDismiss is false.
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

public class PreviewAlertDialog extends Dialog {
    private Context context;
    private String mTitle;
    private TextView tvTitle;
    private boolean mAutoDismiss = true;
    public PreviewAlertDialog(Context context, int titleRes) {
        this(context, context.getString(titleRes));
    }

    public PreviewAlertDialog(Context context, String title) {
        this(context, title, true);
    }

    public PreviewAlertDialog(Context context, String title, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_preview_alert);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Integer math: a 1080 px display gives 864 px.
        lp.width=screenWidth * 4 / 5;
        window.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // String.equals is called on mTitle, so the title must be non-null here, and the match is
        // exact, character for character.
        if(mTitle.equals("您不能拨打自己的手机号")) {
            tvTitle.setText(mTitle);
        }
    }
    @Override
    public void dismiss() {
        // autoDismiss is set only in the constructor, so with false this dialog never closes
        // through dismiss().
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
