/*
 * Shows a dropdown-style list dialog pinned to the top-right corner. It lists
 * MoreIntentionInfo.AdminBean entries through IntentionZhiYeAdapter. The caller supplies the width
 * in pixels, and it is applied unchanged. Item taps go straight to the caller's
 * AdapterView.OnItemClickListener, and dismiss is ignored when autoDismiss is false.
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
import com.obnotor.erp.adapter.IntentionZhiYeAdapter;
import com.obnotor.erp.bean.MoreIntentionInfo;

import java.util.List;

/**
 * 更多
 */

public class IntentionDialog extends Dialog {
    private Context context;

    private String mTitle;

    /**
     * Receives list item clicks. Closing the dialog after a choice is left to this listener.
     */
    private AdapterView.OnItemClickListener mOnClickListener;

    private boolean mAutoDismiss;

    private ListView list_name;

    private IntentionZhiYeAdapter adapter;

    /**
     * Rows for the adapter. The list is passed as given, so the caller owns its contents.
     */
    private List<MoreIntentionInfo.AdminBean> adminList;

    /**
     * Window width in pixels, taken from the caller instead of from the screen size.
     */
    private int mWidth;

    public IntentionDialog(Context context, int textId, AdapterView.OnItemClickListener listener, List<MoreIntentionInfo.AdminBean> list, int width) {
        this(context, context.getString(textId), listener, list, width);
    }

    public IntentionDialog(Context context, String text, AdapterView.OnItemClickListener listener, List<MoreIntentionInfo.AdminBean> list, int width) {
        this(context, text, listener, true, list, width);
    }

    public IntentionDialog(Context context, String title, AdapterView.OnItemClickListener onClickListener, boolean autoDismiss, List<MoreIntentionInfo.AdminBean> list, int width) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.adminList = list;
        this.mWidth = width;
        this.mTitle = title;
        this.mOnClickListener = onClickListener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }

    @Override
    public void dismiss() {
        if(mAutoDismiss)
            super.dismiss();
    }

    private void initView(){
        setContentView(R.layout.pop_add);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Top and right gravity pin the window to that corner, so lp.y below acts as a downward
        // offset from the top edge.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialogWindow.setWindowAnimations(R.style.pop_add);  //添加动画
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        int with = (int) (d.getWidth() * 3 / 4);
        lp.width = mWidth; // 宽度
        // 28 dp down from the top. At density 3 that is 28*3 + 0.5, truncated to 84 px.
        lp.y = dip2px(context, 28); // 高度
        // Dims what lies behind the window to 0.3 on the 0-to-1 scale, where 1 is fully dark.
        lp.dimAmount = 0.3f; // dialog窗口以外区域的背景透明度
        dialogWindow.setAttributes(lp);
        list_name = (ListView) findViewById(R.id.list_name);
        adapter = new IntentionZhiYeAdapter(context, adminList);
        list_name.setAdapter(adapter);
        // The listener gets the tapped position directly. The dialog adds no handling of its own.
        list_name.setOnItemClickListener(mOnClickListener);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 28 dp at density 2 gives 56.5, which becomes 56.
        return (int) (dpValue * scale + 0.5f);
    }

}
