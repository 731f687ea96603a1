/*
 * Builds a centred, animated Dialog with one title line and confirm and cancel buttons, at four
 * fifths of the screen width. Every constructor leads to the four-argument one. It stores the
 * title, listener and auto-dismiss flag, then calls initView to inflate the layout and bind the
 * title. onClick reports the pressed button to the OnClickListener and then calls the overridden
 * dismiss. That dismiss does nothing when autoDismiss is false.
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

public class DeleteCustomerDialog extends Dialog implements View.OnClickListener{


	 public interface OnClickListener{
	        void onConfirm();
	        void onCancel();

	    }
	    private Context context;
	    private OnClickListener mOnClickListener;
	    private String mTitle;
	    private boolean mAutoDismiss;
	    private TextView tvTitle;


	    /**
	     * Resolves a string resource into the title. The next constructor defaults autoDismiss to
	     * true.
	     */
	    public DeleteCustomerDialog(Context context, int textId, OnClickListener listener) {
	        this(context, context.getString(textId), listener);
	    }

	    public DeleteCustomerDialog(Context context, String textId, OnClickListener listener) {
	        this(context, textId, listener, true);
	    }

	    /**
	     * initView runs last, so every field it reads must be assigned above it.
	     */
	    public DeleteCustomerDialog(Context context, String title, OnClickListener listener, boolean autoDismiss) {
	        super(context, R.style.MyDialogStyle1);
	        this.context = context;
	        this.mTitle = title;
	        this.mOnClickListener = listener;
	        this.mAutoDismiss = autoDismiss;
	        initView();
	    }

	    @Override
	    public void dismiss() {
	        // With autoDismiss false, calls to dismiss, including those from onClick, leave the
	        // window showing.
	        if(mAutoDismiss)
	            super.dismiss();
	    }

	    private void initView(){
	        setContentView(R.layout.dialog_delete_customer);
	        Window dialogWindow = this.getWindow();
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        dialogWindow.setGravity(Gravity.CENTER);
	        dialogWindow.setWindowAnimations(R.style.danru_anim_style);  //添加动画
	        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
	        // This is integer arithmetic on the display width in pixels. A 1080 px wide screen
	        // gives an 864 px dialog.
	        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度
	        dialogWindow.setAttributes(lp);
	        tvTitle = (TextView) findViewById(R.id.tvTitle);
	        tvTitle.setText(mTitle);
	        findViewById(R.id.post_btn).setOnClickListener(this);
	        findViewById(R.id.cancel_btn).setOnClickListener(this);
	    }

	    /**
	     * 根据手机的分辨率从 dip 的单位 转成为 px
	     */
	    public static int dip2px(Context context, float dpValue) {
	        final float scale = context.getResources().getDisplayMetrics().density;
	        // Adding 0.5 rounds to the nearest pixel before truncation. For example, 10 dp at
	        // density 2.75 gives 27.5 + 0.5, which becomes 28.
	        return (int) (dpValue * scale + 0.5f);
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
	                    // Confirm dismisses only inside the null check. With no listener, the
	                    // click leaves the dialog open, while cancel still calls dismiss.
	                    if (mOnClickListener != null) {
	                        mOnClickListener.onConfirm();
	                        dismiss();
	                    }
	                break;
	        }
	    }

}
