/*
 * Shows a centred dialog where the user picks an entry through three linked WheelViews and types a
 * phone number, an amount, a note and, when the checkbox is ticked, a recommender. The wheels are
 * filled from the nested loudongList tree: list_1 from the top level, list_2 from the chosen top
 * entry's content, list_3 from the chosen second-level entry's content. Each wheel listener stores
 * its index and rebuilds the wheels below it. The post button uses the three stored indices to
 * look up a house id and passes it with the typed fields to the caller's OnClickListener.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Inside this class the name OnClickListener means the nested interface declared below, not
 * DialogInterface.OnClickListener, so the constructors and mOnClickListener take that interface.
 */
public class AddDingGouDialog extends Dialog implements
		View.OnClickListener{

	private String mTitle;
	private OnClickListener mOnClickListener;
	private boolean mAutoDismiss;
	private Context context;
	private WheelView wv_loudong,wv_danyuan,wv_xuhao;
	private CheckBox is_tuijian;
	private LinearLayout tuijian_layout;
	private int loudongIndex = 0,danyuanIndex = 0,fanghaoIndex = 0;
	private String houseId;
	private EditText edit_content,edit_phone,edit_recommend,edit_money;
	private List<String> list_1;
	private List<String> list_2;
	private List<String> list_3;

	private List<LouDongInfo> loudongList;

	public AddDingGouDialog(Context context, int resId, OnClickListener onClickListener, List<LouDongInfo> loudongList) {
		this(context, context.getString(resId), onClickListener, loudongList);
	}

	public AddDingGouDialog(Context context, String mTitle, OnClickListener onClickListener, List<LouDongInfo> loudongList) {
		this(context, mTitle, onClickListener,  true,loudongList);
	}

	/**
	 * initView runs inside the constructor, so loudongList must be non-null and non-empty, and its
	 * first entry must have at least one content entry; otherwise get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public AddDingGouDialog(Context context, String mTitle, OnClickListener onClickListener, boolean mAutoDismiss, List<LouDongInfo> loudongList) {
		super(context, R.style.MyDialogStyle1);
		this.context = context;
		this.loudongList = loudongList;
		this.mTitle = mTitle;
		this.mOnClickListener = onClickListener;
		this.mAutoDismiss = mAutoDismiss;

		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_dinggou);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.danru_anim_style);
		// Multiplying before dividing keeps the integer result exact here: a 1080 px display gives
		// 1080 * 3 / 4 = 810 px.
		lp.width = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth()) * 3 / 4;// 宽度设置为屏幕的3/4
		dialogWindow.setAttributes(lp);

		wv_loudong = (WheelView) findViewById(R.id.wv_loudong);
		wv_danyuan = (WheelView) findViewById(R.id.wv_danyuan);
		wv_xuhao = (WheelView) findViewById(R.id.wv_xuhao);
		is_tuijian = (CheckBox) findViewById(R.id.is_tuijian);
		tuijian_layout = (LinearLayout) findViewById(R.id.tuijian_layout);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_money = (EditText) findViewById(R.id.edit_money);
		edit_content = (EditText) findViewById(R.id.edit_content);
		edit_recommend = (EditText) findViewById(R.id.edit_recommend);


		list_1 = new ArrayList<>();
		list_2 = new ArrayList<>();
		list_3 = new ArrayList<>();

		for (int i = 0; i < loudongList.size(); i++) {
			list_1.add(loudongList.get(i).getKey());
		}

		for (int i = 0; i < loudongList.get(0).getContent().size(); i++) {
			list_2.add(loudongList.get(0).getContent().get(i).getKey());
		}

		for (int i = 0; i < loudongList.get(0).getContent().get(0).getContent().size(); i++) {
			list_3.add(loudongList.get(0).getContent().get(0).getContent().get(i).getName());
		}

		wheelInit();

		findViewById(R.id.post_btn).setOnClickListener(this);

		// Unticking hides the recommender row with INVISIBLE, which keeps its space, and clears
		// edit_recommend so earlier text is not sent once the box is unticked.
		is_tuijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					tuijian_layout.setVisibility(View.VISIBLE);
				} else  {
					tuijian_layout.setVisibility(View.INVISIBLE);
					edit_recommend.setText("");
				}
			}
		});
	}

	private void wheelInit() {
		// Each wheel gets the screen width minus five 20 dp gaps, split five ways; for example,
		// 1080 px at density 3 gives (1080 - 60 * 5) / 5 = 156 px.
		int w = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() - dip2px(context,20) * 5) / 5;
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
		wv_loudong.setLayoutParams(layout_params);
		wv_loudong.setOffset(1);
		wv_loudong.setItems(list_1);
		wv_loudong.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				// Subtracting 1 maps the index the wheel reports back to a position in list_1, in
				// line with the offset of 1 set above. The lower indices reset to 0 because the
				// old ones may not exist under the new entry.
				loudongIndex = selectedIndex - 1;
				danyuanIndex = 0;
				fanghaoIndex = 0;

				list_2.clear();
				for (int i = 0; i < loudongList.get(loudongIndex).getContent().size(); i++) {
					list_2.add(loudongList.get(loudongIndex).getContent().get(i).getKey());
				}

				// Old item views are removed and the wheel is scrolled to the top before setItems,
				// so it shows the refilled list from its first item.
				wv_danyuan.views.removeAllViews();
				wv_danyuan.setOffset(1);
				wv_danyuan.scrollTo(0,0);
				wv_danyuan.setItems(list_2);

				list_3.clear();
				// list_3 comes from the first child of the new entry, matching danyuanIndex reset
				// to 0; that child must exist or get(0) throws.
				for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(0).getContent().size(); i++) {
					list_3.add(loudongList.get(loudongIndex).getContent().get(0).getContent().get(i).getName());
				}

				wv_xuhao.views.removeAllViews();
				wv_xuhao.setOffset(1);
				wv_xuhao.scrollTo(0,0);
				wv_xuhao.setItems(list_3);
			}
		});

		// The second and third wheels are 10 px narrower; in the example above they get 146 px.
		w -= 10;
		LinearLayout.LayoutParams layout_params2 = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
		wv_danyuan.setLayoutParams(layout_params2);
		wv_danyuan.setOffset(1);
		wv_danyuan.setItems(list_2);
		wv_danyuan.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				danyuanIndex = selectedIndex - 1;
				fanghaoIndex = 0;

				list_3.clear();
				for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().size(); i++) {
					list_3.add(loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(i).getName());
				}

				wv_xuhao.views.removeAllViews();
				wv_xuhao.setOffset(1);
				wv_xuhao.scrollTo(0,0);
				wv_xuhao.setItems(list_3);
			}
		});

		wv_xuhao.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
		wv_xuhao.setOffset(1);
		wv_xuhao.setItems(list_3);
		wv_xuhao.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				fanghaoIndex = selectedIndex - 1;

			}
		});
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 +
	 * 0.5 = 23.0, cast to 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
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
			// Nothing happens without a listener. Checks run in order: phone, then amount, then
			// the recommender only when ticked; the first empty one shows a toast and the dialog
			// stays open.
			case R.id.post_btn:
				if (mOnClickListener != null) {
					String phone = edit_phone.getText().toString();
					String money = edit_money.getText().toString();
					String content = edit_content.getText().toString();
					String recommend = edit_recommend.getText().toString();
					if (StringUtils.isNotEmpty(phone)) {
						if (StringUtils.isNotEmpty(money)) {
							if (is_tuijian.isChecked()) {
								if (StringUtils.isNotEmpty(recommend)) {
									// The house id is read through all three stored indices at
									// press time, so it reflects the latest wheel selections.
									houseId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getHouseid();
									mOnClickListener.onConfirm(houseId, phone, money, content,recommend);
									dismiss();
								} else {
									CommonUtil.sendToast(context,"请输入推荐人手机号");
								}
							} else {
								houseId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getHouseid();
								mOnClickListener.onConfirm(houseId, phone, money, content,recommend);
								dismiss();
							}
						} else {
							CommonUtil.sendToast(context,"请输入订购金额");
						}
					} else {
						CommonUtil.sendToast(context,"请输入订购人手机号");
					}
				}
				break;
		}
	}

	/**
	 * With mAutoDismiss false this never closes the window, so every path through onClick leaves
	 * it showing; the two shorter constructors pass true.
	 */
	@Override
	public void dismiss() {
		if (mAutoDismiss) {
			super.dismiss();
		}
	}

	/**
	 * onConfirm gets the looked-up house id plus the four texts exactly as typed, with no
	 * trimming.
	 */
	public interface OnClickListener {

		void onConfirm(String houseId,String phone,String money,String content, String recommend);

		void onCancel();
	}
}
