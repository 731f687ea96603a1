/*
 * Shows a centred dialog with an underlined post button and a cancel button; each forwards to the
 * caller's OnClickListener and then closes the dialog when mAutoDismiss allows.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnotor.erp.R;

public class AddFailedDialog extends Dialog implements
		View.OnClickListener{

	private String mTitle;
	private OnClickListener mOnClickListener;
	private boolean mAutoDismiss;
	private TextView tvTitle;
	private Context context;

	public AddFailedDialog(Context context, int resId, OnClickListener onClickListener) {
		this(context, context.getString(resId), onClickListener);
	}

	public AddFailedDialog(Context context, String mTitle, OnClickListener onClickListener) {
		this(context, mTitle, true, onClickListener);
	}

	/**
	 * initView runs inside the constructor, so the layout is set and both buttons are bound before
	 * the caller can show the dialog.
	 */
	public AddFailedDialog(Context context, String mTitle, boolean mAutoDismiss, OnClickListener onClickListener) {
		super(context, R.style.MyDialogStyle1);
		this.context = context;
		this.mOnClickListener = onClickListener;
		this.mTitle = mTitle;
		this.mAutoDismiss = mAutoDismiss;

		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_add_failed);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.danru_anim_style);
		// For example, a 1080 px wide display gives 1080 * 4 / 5 = 864 px.
		lp.width = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth()) * 4 / 5;// 宽度设置为屏幕的4/5
		dialogWindow.setAttributes(lp);

		TextView post = (TextView) findViewById(R.id.post_btn);
		// setFlags replaces every paint flag with just the underline, dropping anti-aliasing,
		// which is why the next line turns it back on.
		post.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		post.getPaint().setAntiAlias(true);//抗锯齿
		post.setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.cancel_btn:
				if (mOnClickListener != null) {
					mOnClickListener.onCancel();
				}
				dismiss();
				break;
			// Without a listener the post button does nothing, not even close the dialog, whereas
			// cancel still closes it.
			case R.id.post_btn:
				if (mOnClickListener != null) {
					mOnClickListener.onConfirm();
					dismiss();
				}
				break;
		}
	}

	/**
	 * When mAutoDismiss is false, both buttons leave the dialog open; the two shorter constructors
	 * pass true.
	 */
	@Override
	public void dismiss() {
		if (mAutoDismiss) {
			super.dismiss();
		}
	}

	public interface OnClickListener {

		void onConfirm();

		void onCancel();

	}
}
