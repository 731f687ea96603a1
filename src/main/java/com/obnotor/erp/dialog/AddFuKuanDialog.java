/*
 * Collects a payment amount and time in a centered dialog. Tapping choose_time opens a
 * SignTimeDialog whose confirmation stores the chosen string in mTime and shows it. The post
 * button passes the typed amount and mTime to the caller's listener only after both are non-empty.
 * Cancel notifies the listener and dismisses, and mAutoDismiss decides whether dismiss() closes
 * the window at all.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;

import org.apache.commons.lang.StringUtils;

public class AddFuKuanDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle,time_txt;
    private LinearLayout choose_time;
    private EditText edit_money;
    private OnClickListener mOnClickListener;
    private String mTitle,mTime;
    private boolean mAutoDismiss;

    public AddFuKuanDialog(Context context, int titleRes, OnClickListener mOnClickListener) {
        this(context, context.getString(titleRes), mOnClickListener);
    }

    public AddFuKuanDialog(Context context, String title, OnClickListener mOnClickListener) {
        this(context, title, true, mOnClickListener);
    }

    /**
     * initView runs inside the constructor, so the views exist before show() is called.
     */
    public AddFuKuanDialog(Context context, String title, boolean mAutoDismiss, OnClickListener mOnClickListener) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.mOnClickListener = mOnClickListener;
        this.mTitle = title;
        this.mAutoDismiss = mAutoDismiss;
        // 初始化控件
        initView();

    }

    private void initView() {
        setContentView(R.layout.dialog_add_fukuan);

        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.danru_anim_style);

        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // The width is four fifths of the screen width in pixels, e.g. 1080 * 4 / 5 = 864.
        mParams.width = screenWidth * 4 / 5;

        mWindow.setAttributes(mParams);
        choose_time = (LinearLayout)findViewById(R.id.choose_time);
        time_txt = (TextView) findViewById(R.id.time_txt);
        edit_money = (EditText) findViewById(R.id.edit_money);
        choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SignTimeDialog is built on each tap, and confirming another time
                // overwrites both mTime and the label.
                SignTimeDialog dialogTime = new SignTimeDialog(context, "", new SignTimeDialog.OnClickListener() {

                    @Override
                    public void onConfirm(String timeStr) {
                        mTime = timeStr;
                        time_txt.setText(timeStr);
                    }
                });
                dialogTime.show();
            }
        });
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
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
                // The amount is passed on as the raw field text, not parsed. It is checked before
                // the time, so with both missing only the amount toast appears.
                String money = edit_money.getText().toString();
                if(StringUtils.isNotEmpty(money)){
                    // mTime stays null until a time is confirmed, and StringUtils.isNotEmpty
                    // treats null as empty. Confirming without a time therefore shows a toast and
                    // keeps the dialog open.
                    if(StringUtils.isNotEmpty(mTime)){
                        this.mOnClickListener.onConfirm(money, mTime);
                        this.dismiss();
                    }else{
                        CommonUtil.sendToast(context, "请选择付款时间");
                    }
                }else{
                    CommonUtil.sendToast(context, "请输入付款金额");
                }
            }

        }
    }

    public interface OnClickListener {
        public void onConfirm(String money, String time);

        public void onCancel();

    }

    /**
     * With mAutoDismiss false, dismiss() is ignored, so even a successful confirm leaves the
     * dialog showing.
     */
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
