/*
 * Shows a list of OrderInfo.EditorBean entries as a dropdown-style dialog pinned to the top right
 * of the screen, with rows drawn by OrderZhiYeAdapter. The caller supplies the width in pixels and
 * an item-click listener, which is attached to the ListView directly. That listener is therefore
 * responsible for handling the selection and for closing the dialog. The overridden dismiss closes
 * the window only while autoDismiss is true.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnotor.erp.R;
import com.obnotor.erp.adapter.OrderZhiYeAdapter;
import com.obnotor.erp.bean.OrderInfo;

import java.util.List;

public class OrderDialog extends Dialog {
    private Context context;
    private String mTitle;
    private List<OrderInfo.EditorBean> adminList;
    private int mWidth;
    private AdapterView.OnItemClickListener mOnClickListener;
    private ListView list_name;
    private boolean mAutoDismiss = true;
    public OrderDialog(Context context, int titleRes, AdapterView.OnItemClickListener listener, List<OrderInfo.EditorBean> adminList, int mWidth) {
        this(context, context.getString(titleRes), listener,adminList,mWidth);
    }

    public OrderDialog(Context context, String title, AdapterView.OnItemClickListener listener, List<OrderInfo.EditorBean> adminList, int mWidth) {
        this(context, title, listener, true,adminList,mWidth);
    }

    /**
     * mWidth is applied as a raw pixel width, not as dp.
     */
    public OrderDialog(Context context, String title, AdapterView.OnItemClickListener listener, boolean autoDismiss, List<OrderInfo.EditorBean> adminList, int mWidth) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.adminList=adminList;
        this.mWidth=mWidth;
        this.mTitle = title;
        this.mOnClickListener = listener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }
    private void initView(){
        setContentView(R.layout.pop_add);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With RIGHT|TOP gravity, lp.y is an offset downward from the top edge, so the list hangs
        // just below the top of the screen.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setWindowAnimations(R.style.pop_add);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth() * 3 / 4;
        lp.width = mWidth;
        // 28 dp becomes pixels through dip2px: at density 3.0 that is 28 * 3 + 0.5 = 84.5,
        // truncated to 84.
        lp.y=dip2px(context,28);
        // Dims the content behind the dialog by 0.3 on the 0-to-1 scale.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        list_name=findViewById(R.id.list_name);
        OrderZhiYeAdapter adapter=new OrderZhiYeAdapter(context,adminList);
        list_name.setAdapter(adapter);
        // Item clicks go straight to the caller's listener, and the dialog does not dismiss itself
        // when an item is selected.
        list_name.setOnItemClickListener(mOnClickListener);
    }
    /**
     * Rounds half up: 28 dp at density 2.0 gives 56.5, truncated to 56.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
