/*
 * Shows a centred dialog with an optional title and a single underlined post button, which calls
 * the caller's onConfirm and then closes the dialog.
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

import org.apache.commons.lang.StringUtils;

public class AddFailedHaveDialog extends Dialog implements
		View.OnClickListener{

	private String mTitle;
	private OnClickListener mOnClickListener;
	private TextView tvTitle;
	private Context context;

	public AddFailedHaveDialog(Context context, String mTitle, OnClickListener onClickListener) {
		super(context, R.style.MyDialogStyle1);
		this.context = context;
		this.mOnClickListener = onClickListener;
		this.mTitle = mTitle;

		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_add_failed_have);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.danru_anim_style);
		lp.width = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth()) * 4 / 5;// 宽度设置为屏幕的4/5
		dialogWindow.setAttributes(lp);

		TextView title = (TextView) findViewById(R.id.title);
		// A null or empty title leaves whatever text the layout already defines.
		if (StringUtils.isNotEmpty(mTitle)){
			title.setText(mTitle);
		}

		TextView post = (TextView) findViewById(R.id.post_btn);
		// setFlags clears all other paint flags, so anti-aliasing has to be set again right after.
		post.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		post.getPaint().setAntiAlias(true);//抗锯齿
		post.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Only post_btn is bound to this listener; without an OnClickListener a press neither
			// reports nor closes.
			case R.id.post_btn:
				if (mOnClickListener != null) {
					mOnClickListener.onConfirm();
					dismiss();
				}
				break;
		}
	}

	/**
	 * Unlike the sibling dialogs there is no auto-dismiss switch, so this always closes the
	 * window.
	 */
	@Override
	public void dismiss() {
			super.dismiss();
	}

	public interface OnClickListener {

		void onConfirm();

		void onCancel();

	}
}
