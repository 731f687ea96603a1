/*
 * Asks for a phone number in a centred dialog and passes it to the caller only after checking it.
 * initView inflates dialog_edit, sizes the window to four fifths of the screen width and keeps the
 * EditText that onClick later reads. Confirm needs non-empty text of exactly 11 characters.
 * Otherwise it shows a toast and keeps the dialog open. Cancel notifies any listener and
 * dismisses.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 输入Dialog
 */

public class EditTextDialog extends Dialog implements View.OnClickListener {


    public interface OnClickListener{
        void onConfirm(String content);
        void onCancel();

    }
    private Context context;
    private OnClickListener mOnClickListener;
    private String mTitle;
    private boolean mAutoDismiss;
    private EditText edit_content;
    private TextView tvTitle;


    public EditTextDialog(Context context, int textId, OnClickListener listener) {
        this(context, context.getString(textId), listener);
    }

    public EditTextDialog(Context context, String textId, OnClickListener listener) {
        this(context, textId, true, listener);
    }

    public EditTextDialog(Context context, String title, boolean autoDismiss, OnClickListener listener) {
        // This uses the MyDiaStyle theme, not the MyDialogStyle1 theme of the similar dialogs.
        super(context, R.style.MyDiaStyle);
        this.context = context;
        this.mOnClickListener = listener;
        this.mTitle = title;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    @Override
    public void dismiss() {
        // With autoDismiss false, even a valid confirm leaves the window showing.
        if(mAutoDismiss)
            super.dismiss();
    }

    private void initView(){
        setContentView(R.layout.dialog_edit);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);  //添加动画
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度
        dialogWindow.setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);
        // Kept as a field so that onClick can read the typed text at confirm time.
        edit_content = (EditText) findViewById(R.id.edit_content);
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
                // Validation happens only inside this null check. Without a listener, confirm
                // shows no toast and stays open.
                if (mOnClickListener != null) {
                    if (StringUtils.isNotEmpty(edit_content.getText().toString())) {
                        // Only the length is checked, not which characters are typed.
                        // "12345678901" passes, while a 10-character entry shows the 11-digit
                        // toast.
                        if (edit_content.getText().toString().length() == 11) {
                            mOnClickListener.onConfirm(edit_content.getText().toString());
                            dismiss();
                        } else {
                            CommonUtil.sendToast(context, "请输入11位手机号码");
                        }
                    } else {
                        // An empty field gets its own message before the length check runs.
                        CommonUtil.sendToast(context, "请输入手机号码");
                    }
                }
                break;
        }
    }

}
