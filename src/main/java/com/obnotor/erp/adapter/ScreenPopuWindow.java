/*
 * A popup window that holds a list of filter options. It inflates popu_sort_layout, fills the list
 * with a ScreenTypeAdapter over the given strings and hands item taps to the caller's listener.
 * The popup is focusable, takes a fixed height from dimen_260_dip and has a translucent dark
 * background. A touch released above relativeLayout1 dismisses it.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnotor.erp.R;

import java.util.List;

public class ScreenPopuWindow extends PopupWindow {
	private View mMenuView;
	private ListView post_btn;
	private LinearLayout all;
	public ScreenPopuWindow(Context context,  AdapterView.OnItemClickListener itemsOnClick, List<String> types, boolean isErshou) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popu_sort_layout, null);
		setContentView(mMenuView);
		post_btn = (ListView) mMenuView.findViewById(R.id.list_city);
		  // 设置按钮监听

		post_btn.setAdapter(new ScreenTypeAdapter(context,types, isErshou));
		post_btn.setOnItemClickListener( itemsOnClick);

		int popheight =  (int)((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		setHeight(  (int)context.getResources().getDimension(R.dimen.dimen_260_dip));
		// Focusable lets the popup take key and outside-touch events while it is shown.
		setFocusable(true);
		// 0xb0000000 is black at alpha 0xb0, which is 176 of 255 or about 69% opaque.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		        
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// relativeLayout1's top is measured in the content view's coordinates, the same
				// frame as event.getY. A release above that edge therefore counts as a tap outside
				// the list area.
				int height = mMenuView.findViewById(R.id.relativeLayout1).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including touches that
				// do not dismiss the popup.
				return true;
			}
		});

	}
}
