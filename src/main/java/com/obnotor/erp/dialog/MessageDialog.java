/*
 * Shows a centered message dialog with no buttons, four fifths of the screen wide, whose text
 * starts as the title passed to the constructor. initView must run before setMsg, because setMsg
 * writes into the text view that initView looks up. The dialog closes only through dismiss(),
 * which is ignored while autoDismiss is false.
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

public class MessageDialog extends Dialog {
    private Context context;
    private String mTitle;
    private TextView tvTitle;
    private boolean mAutoDismiss = true;
    public MessageDialog(Context context, int titleRes) {
        this(context, context.getString(titleRes));
    }

    public MessageDialog(Context context, String title) {
        this(context, title, true);
    }

    public MessageDialog(Context context, String title, boolean autoDismiss) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_prompt);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.danru_anim_style);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        lp.width=screenWidth * 4 / 5;
        window.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
    }
    /**
     * Replaces the shown text. The stored mTitle field keeps its old value.
     */
    public void setMsg(String msg){
        tvTitle.setText(msg);
    }
    @Override
    public void dismiss() {
        // autoDismiss is set only in the constructor, so a dialog built with false can never be
        // closed through this method.
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
