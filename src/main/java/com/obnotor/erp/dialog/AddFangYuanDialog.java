/*
 * Shows a centered dialog with three linked WheelView pickers over a three-level nested list: each
 * LouDongInfo's getContent() entries feed the second wheel, and their getContent() entries feed
 * the third. initView fills the three string lists from the first entry at each level and hands
 * them to wheelInit. The selection listeners in wheelInit rebuild the lower lists and reset the
 * lower indices whenever a higher wheel changes. onClick reads those shared index fields, resolves
 * the chosen path and passes its keys, name and house id to the caller's listener.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.ui.performance.DanYuanInfo;
import com.obnotor.erp.ui.performance.FangHaoInfo;
import com.obnotor.erp.ui.performance.LouDongInfo;
import com.obnotor.erp.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddFangYuanDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView wv_loudong, wv_danyuan, wv_xuhao;
    private Button post_btn;
    private TextView tv_title;
    private String mTitle;
    private OnClickListener mOnClickListener;
    private boolean mAutoDismiss;
    private List<String> list_1;
    private List<String> list_2;
    private List<String> list_3;
    private List<LouDongInfo> loudongList;
    /**
     * Zero-based positions into loudongList, into its chosen getContent() entry, and into that
     * entry's getContent(). onClick resolves the selection from these, so they must stay within
     * the lists currently shown.
     */
    private int loudongIndex = 0, danyuanIndex = 0, fanghaoIndex = 0;
    private String houseId;
    private String loudongId;
    private String danyuanId;
    private String fanghaoId;
    public AddFangYuanDialog(Context context, int titleRes, OnClickListener mOnClickListener,List<LouDongInfo> list) {
        this(context, context.getString(titleRes), mOnClickListener,list);
    }
    /**
     * initView runs here, so the layout, window size and wheels are built before the caller can
     * call show().
     */
    public AddFangYuanDialog(Context context, String title, OnClickListener mOnClickListener, boolean mAutoDismiss,List<LouDongInfo> list) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        this.loudongList = list;
        this.mTitle = title;
        this.mOnClickListener = mOnClickListener;
        this.mAutoDismiss = mAutoDismiss;
        // 初始化控件
        initView();
    }

    public AddFangYuanDialog(Context context, String title, OnClickListener mOnClickListener, List<LouDongInfo> list) {
        this(context, title, mOnClickListener, true,list);

    }

    private void initView() {
        setContentView(R.layout.dialog_add_dinggou);

        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.danru_anim_style);

        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // The dialog width is four fifths of the screen width in pixels, for example 1080 * 4 / 5
        // = 864.
        mParams.width = screenWidth * 4 / 5;

        mWindow.setAttributes(mParams);
        wv_loudong = (WheelView) findViewById(R.id.wv_loudong);
        wv_danyuan = (WheelView) findViewById(R.id.wv_danyuan);
        wv_xuhao = (WheelView) findViewById(R.id.wv_xuhao);
        post_btn = (Button) findViewById(R.id.post_btn);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        // The title must be non-null. When it is exactly this text the post button is relabelled;
        // otherwise the layout's own label stays.
        if(mTitle.equals("提交订购")){
            post_btn.setText("提交");
        }
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        list_3 = new ArrayList<>();
        // Precondition: loudongList must be non-empty and its first entry must have at least one
        // getContent() entry, because the initial second and third lists are read from index 0
        // without checks. Empty input throws IndexOutOfBoundsException.
        for(int i = 0;i<loudongList.size();i++){
            list_1.add(loudongList.get(i).getKey());
        }
        for(int i = 0;i<loudongList.get(0).getContent().size();i++){
            list_2.add(loudongList.get(0).getContent().get(i).getKey());
        }
        for(int i = 0;i<loudongList.get(0).getContent().get(0).getContent().size();i++){
            list_3.add(loudongList.get(0).getContent().get(0).getContent().get(i).getName());
        }
        wheelInit();

        post_btn.setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    private void wheelInit() {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // The screen width loses five 20dp gaps and is split five ways. For example, at 1080 px
        // and density 3.0, dip2px gives 60, so (1080 - 300) / 5 = 156 px for this wheel and 146 px
        // for the other two.
        int width = (screenWidth - dip2px(context,20)*5)/5;
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_loudong.setLayoutParams(params);
        wv_loudong.setOffset(1);
        wv_loudong.setItems(list_1);
        wv_loudong.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // selectedIndex is reduced by one before it indexes loudongList, so a
                // selectedIndex of 3 picks loudongList.get(2).
                loudongIndex = selectedIndex-1;
                danyuanIndex = 0;
                fanghaoIndex = 0;
                // Changing the first wheel resets both lower levels. list_2 is rebuilt from the
                // new entry and list_3 from that entry's first sub-entry, which matches
                // danyuanIndex and fanghaoIndex going back to 0.
                list_2.clear();
                for(int i = 0;i<loudongList.get(loudongIndex).getContent().size();i++){
                    list_2.add(loudongList.get(loudongIndex).getContent().get(i).getKey());
                }
                // Old item views are removed and the wheel is scrolled to the top before the new
                // items are set, so it shows the new list from its first item.
                wv_danyuan.views.removeAllViews();
                wv_danyuan.setOffset(1);
                wv_danyuan.scrollTo(0, 0);
                wv_danyuan.setItems(list_2);
                list_3.clear();
                for(int i = 0;i<loudongList.get(loudongIndex).getContent().get(0).getContent().size();i++){
                    list_3.add(loudongList.get(loudongIndex).getContent().get(0).getContent().get(i).getName());
                }
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);

            }
        });
        int w = width-10;
        android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_danyuan.setLayoutParams(p1);
        wv_danyuan.setOffset(1);
        wv_danyuan.setItems(list_2);
        wv_danyuan.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // This uses the same one-off shift as the first wheel. Only the third level is
                // rebuilt, from the newly chosen second-level entry.
                danyuanIndex = selectedIndex-1;
                fanghaoIndex = 0;
                list_3.clear();
                for(int i = 0;i<loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().size();i++){
                    list_3.add(loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(i).getName());
                }
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);
            }
        });
        android.widget.LinearLayout.LayoutParams p2 = new android.widget.LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_xuhao.setLayoutParams(p2);
        wv_xuhao.setOffset(1);
        wv_xuhao.setItems(list_3);
        wv_xuhao.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                fanghaoIndex = selectedIndex-1;
            }
        });
    }
    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: 20dp at density
     * 2.75 gives 55 + 0.5 = 55.5, truncated to 55.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            // 取消按钮事件
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onCancel();

            }
            // Cancel notifies any listener and then dismisses, whereas the post branch below does
            // nothing at all when no listener is set.
            this.dismiss();
        } else if (id == R.id.post_btn) {
            // 确定按钮事件
            if (this.mOnClickListener != null) {
                // houseId comes from getHouseid() of the third-level entry and fanghaoId from its
                // getName(); loudongId and danyuanId are the getKey() values of the first two
                // levels.
                houseId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getHouseid();
                loudongId = loudongList.get(loudongIndex).getKey();
                danyuanId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getKey();
                fanghaoId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getName();
                Log.i("jbp","loudongId = "+loudongId+"danyuanId = "+danyuanId+"fanghaoId = "+fanghaoId);
                this.mOnClickListener.onConfirm(houseId,loudongId,danyuanId,fanghaoId);
                this.dismiss();
            }
        }
    }

    public interface OnClickListener {
        public void onConfirm(String houseId, String loudongId, String danyuanId, String fanghaoId);

        public void onCancel();

    }

    /**
     * When mAutoDismiss is false, this override ignores every dismiss() call, including both
     * buttons', so the dialog stays open.
     */
    @Override
    public void dismiss() {
        if (mAutoDismiss) {
            super.dismiss();
        }
    }
}
