/*
 * Small dialog anchored to the top-right corner that lists TypeBean entries through YXBTypeAdapter
 * and passes row taps straight to a caller-supplied AdapterView.OnItemClickListener. The
 * constructors lead to the six-argument one, which builds the views at once. Row taps don't close
 * the dialog, so the listener must call dismiss, which is ignored when auto-dismiss is off.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnotor.erp.R;
import com.obnotor.erp.adapter.YXBTypeAdapter;
import com.obnotor.erp.bean.TypeBean;

import java.util.List;

public class YXBTypeDialog extends Dialog{
    private ListView list_name;

    private Context context;
    private String mTitle;
    private AdapterView.OnItemClickListener mOnClickListener;
    private List<TypeBean> adminList;
    private YXBTypeAdapter adapter;
    private boolean mAutoDismiss;
    private int mWidth;

    public YXBTypeDialog(Context mContext, int title, AdapterView.OnItemClickListener onClickListener, List<TypeBean> data, int width) {
        this(mContext, mContext.getString(title), onClickListener, data, width);
    }

    public YXBTypeDialog(Context mContext, String title, AdapterView.OnItemClickListener onClickListener, List<TypeBean> data, int width) {
        // Defaults isAutoDismiss to true, so dismiss works.
        this(mContext, title, onClickListener, true, data, width);

    }

    public YXBTypeDialog(Context context, String title, AdapterView.OnItemClickListener onItemClickListener, boolean isAutoDismiss, List<TypeBean> list, int width) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        adminList = list;
        mWidth=width;
        mTitle = title;
        mOnClickListener = onItemClickListener;
        mAutoDismiss = isAutoDismiss;
        initView();
    }

    private void initView() {
        setContentView(R.layout.pop_add);
        // 获取Dialog的Window对象
        Window window = getWindow();
        // 通过Window对象获取Window的属性参数
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        //设置窗口动画
        window.setWindowAnimations(R.style.pop_add);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int width=3;
        int width2=4;
        params.width = (screenWidth * width / width2);

        // The window's width is the pixel value given to the constructor.
        params.width=mWidth;

        // Moves the window 44 dp down from the top, in pixels: at density 2.0 that is 88.
        params.y = dip2px(context,44);
        // Sets the strength of dimming behind the window to 0.3, where 1 is fully dark.
        params.dimAmount=0.3f;
        // 通过Window对象设置Window的属性参数
        window.setAttributes(params);
        list_name=(ListView)findViewById(R.id.list_name);
        adapter=new YXBTypeAdapter(context, adminList);
        list_name.setAdapter(adapter);
        // The listener gets the ListView, the row view, the position and the id, and the position
        // indexes the constructor's list.
        list_name.setOnItemClickListener(mOnClickListener);

    }



    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel: 44 dp at density
     * 1.5 gives 66 + 0.5 = 66.5, cast to 66.
     */
    public static int dip2px(Context context,float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void dismiss() {
        // When auto-dismiss is off, every dismiss call is ignored and the dialog stays shown.
        if(mAutoDismiss){
            super.dismiss();
        }
    }



}
