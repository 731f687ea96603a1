/*
 * Shows a centered dialog with a title, an added-time line and a description, all filled in at
 * construction. A value that is null or empty is shown as "--".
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

import org.apache.commons.lang.StringUtils;

public class SalePolicyDialog extends Dialog {
    private Context context;
    private String mTitle;
    private String mTime;
    private String mDesc;

    public SalePolicyDialog(Context context, String title,String time,String desc) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mTitle = title;
        this.mTime = time;
        this.mDesc = desc;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_sale_policy);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Gives 720 * 4 / 5 = 576 pixels on a 720-pixel wide display.
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        dialogWindow.setAttributes(lp);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView timeView = (TextView) findViewById(R.id.time);
        TextView descView = (TextView) findViewById(R.id.desc);

        // isNotEmpty is false for both null and "", so either one shows the "--" placeholder.
        if (StringUtils.isNotEmpty(mTitle)){
            titleView.setText(mTitle);
        }else{
            titleView.setText("--");
        }
        if (StringUtils.isNotEmpty(mTime)) {
            // The time is prefixed with the label, so "10:00" becomes "添加：10:00".
            timeView.setText("添加："+mTime);
        }else {
            timeView.setText("添加：--");
        }
        if (StringUtils.isNotEmpty(mDesc)) {
            descView.setText(mDesc);
        }else {
            descView.setText("--");
        }
    }
}
