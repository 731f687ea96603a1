/*
 * Collects the inputs for adding a deposit order. A leaf is chosen on three linked wheels built
 * from the loudongList tree, and the dialog also takes a phone, an amount and a remark. initView
 * fills list_1, list_2 and list_3 from the first branch of the tree. wheelInit then sizes the
 * wheels and attaches listeners that rebuild the lower lists when a higher wheel changes. The
 * three index fields hold the selected path, and onClick uses them to look up houseid. Confirm
 * checks the amount, then the phone, before reporting all four values and dismissing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 添加订金
 */

public class IntentionAddDingGouDialog extends Dialog implements View.OnClickListener {


    public interface OnClickListener{
        void onConfirm(String houseId, String tui_phone, String orderMoney, String remark);
        void onCancel();

    }

    /**
     * These are cascading wheels. wv_loudong lists the top level of loudongList, wv_danyuan lists
     * the children of the selected entry, and wv_xuhao lists the leaves under the selected child.
     */
    private WheelView wv_loudong, wv_danyuan, wv_xuhao;

    /**
     * These indexes hold the current path through loudongList. They start at 0, and each lower
     * index resets to 0 whenever a wheel above it changes.
     */
    private int loudongIndex = 0, danyuanIndex = 0, fanghaoIndex = 0;

    /**
     * Display strings for the three wheels. The listeners clear and refill list_2 and list_3 in
     * place, then pass the same objects to setItems again.
     */
    private List<String> list_1, list_2, list_3;

    private Context context;

    private IntentionAddDingGouDialog.OnClickListener mOnClickListener;

    /**
     * Assigned only in onClick, just before it is passed to onConfirm.
     */
    private String houseId;

    private String mTitle;

    private List<LouDongInfo> loudongList;

    private boolean mAutoDismiss;

    private EditText edit_phone, edit_money, edit_content;

    private TextView name_txt;

    private String name;

    public IntentionAddDingGouDialog(Context context, int titleId, IntentionAddDingGouDialog.OnClickListener onClickListener, List<LouDongInfo> loudongList, String name) {
        this(context, context.getString(titleId), onClickListener, loudongList, name);
    }

    public IntentionAddDingGouDialog(Context context, String titleId, IntentionAddDingGouDialog.OnClickListener onClickListener, List<LouDongInfo> loudongList, String name) {
        this(context, titleId, onClickListener, true, loudongList, name);

    }

    public IntentionAddDingGouDialog(Context context, String title, IntentionAddDingGouDialog.OnClickListener onClickListener, boolean autoDismiss, List<LouDongInfo> loudongList, String name) {
        super(context, R.style.MyDialogStyle1);
        this.context = context;
        // Only the reference is stored. The wheels read this tree on every selection and on
        // confirm.
        this.loudongList = loudongList;
        this.name = name;
        this.mTitle = title;
        this.mOnClickListener = onClickListener;
        this.mAutoDismiss = autoDismiss;
        initView();
    }


    private void initView(){
        setContentView(R.layout.dialog_intention_dinggou);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.danru_anim_style);  //添加动画
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 4 / 5); // 宽度
        dialogWindow.setAttributes(lp);
        wv_loudong = (WheelView) findViewById(R.id.wv_loudong);
        wv_danyuan = (WheelView) findViewById(R.id.wv_danyuan);
        wv_xuhao = (WheelView) findViewById(R.id.wv_xuhao);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_money = (EditText) findViewById(R.id.edit_money);
        edit_content = (EditText) findViewById(R.id.edit_content);
        name_txt = (TextView) findViewById(R.id.name_txt);
        if (StringUtils.isNotEmpty(name))
            name_txt.setText(name);
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        list_3 = new ArrayList<>();
        // loudongList must be non-null and hold at least one entry whose first child exists,
        // otherwise the get(0) calls below throw. The initial lists therefore match indexes 0, 0,
        // 0.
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
    }

    @Override
    public void dismiss() {
        if(mAutoDismiss)
            super.dismiss();
    }

    private void wheelInit() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        int wid = d.getWidth();
        // Reserves 20 dp five times and splits the rest into fifths. At 1080 px and density 3,
        // 1080 - 60*5 = 780, so the first wheel gets 156 px.
        wid = wid - dip2px(context, 20) * 5;
        int wid_1 = wid / 5;
        LinearLayout.LayoutParams params_240 = new LinearLayout.LayoutParams(wid_1, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_loudong.setLayoutParams(params_240);
        // Every listener below subtracts 1 from selectedIndex before indexing the lists. This
        // matches the offset of 1 set on each wheel.
        wv_loudong.setOffset(1);
        wv_loudong.setItems(list_1);
        wv_loudong.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // For example, selectedIndex 3 selects loudongList.get(2). The other two indexes
                // return to 0, so both lower lists are rebuilt from child 0 of the new entry.
                loudongIndex = selectedIndex - 1;
                danyuanIndex = 0;
                fanghaoIndex = 0;
                list_2.clear();
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().size(); i++) {
                    list_2.add(loudongList.get(loudongIndex).getContent().get(i).getKey());
                }
                // Old item views are removed and the wheel is scrolled to the top before setItems,
                // so the shown first row agrees with danyuanIndex 0.
                wv_danyuan.views.removeAllViews();
                wv_danyuan.setOffset(1);
                wv_danyuan.scrollTo(0, 0);
                wv_danyuan.setItems(list_2);
                list_3.clear();
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(0).getContent().size(); i++) {
                    list_3.add(loudongList.get(loudongIndex).getContent().get(0).getContent().get(i).getName());
                }
                // The third wheel is reset the same way, so fanghaoIndex 0 matches its top row.
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);
            }
        });
        // The second and third wheels are 10 px narrower than the first: 146 px in the example
        // above.
        wid_1 = wid_1 - 10;
        LinearLayout.LayoutParams params_loudong = new LinearLayout.LayoutParams(wid_1, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_danyuan.setLayoutParams(params_loudong);
        wv_danyuan.setOffset(1);
        wv_danyuan.setItems(list_2);
        wv_danyuan.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // loudongIndex is kept, and only the third list is rebuilt from the chosen child.
                danyuanIndex = selectedIndex - 1;
                fanghaoIndex = 0;
                list_3.clear();
                for (int i = 0; i < loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().size(); i++) {
                    list_3.add(loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(i).getName());
                }
                wv_xuhao.views.removeAllViews();
                wv_xuhao.setOffset(1);
                wv_xuhao.scrollTo(0, 0);
                wv_xuhao.setItems(list_3);
            }
        });
        LinearLayout.LayoutParams params_240_1 = new LinearLayout.LayoutParams(wid_1, LinearLayout.LayoutParams.WRAP_CONTENT);
        wv_xuhao.setLayoutParams(params_240_1);
        wv_xuhao.setOffset(1);
        wv_xuhao.setItems(list_3);
        wv_xuhao.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Only this index changes, because no lower wheel depends on the third wheel.
                fanghaoIndex = selectedIndex - 1;
            }
        });
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 20 dp at density 3 gives 60.5, which becomes
        // 60.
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
                if (mOnClickListener != null) {
                    // All three fields are read before validation. The remark is passed even when
                    // empty.
                    String tui_phone = edit_phone.getText().toString();
                    String orderMoney = edit_money.getText().toString();
                    String remark = edit_content.getText().toString();
                    // The amount is checked before the phone, so with both empty only the amount
                    // toast appears.
                    if (StringUtils.isNotEmpty(orderMoney)) {
                        if (StringUtils.isNotEmpty(tui_phone)) {
                            // Walks the tree along the current indexes. Before any scrolling they
                            // are 0, 0, 0: the first leaf of the first child of the first entry.
                            houseId = loudongList.get(loudongIndex).getContent().get(danyuanIndex).getContent().get(fanghaoIndex).getHouseid();
                            mOnClickListener.onConfirm(houseId,tui_phone, orderMoney, remark);
                            dismiss();
                        } else {
                            CommonUtil.sendToast(context, "请输入推荐人手机号");
                        }
                    } else {
                        CommonUtil.sendToast(context, "请输入订购金额");
                    }
                }
                break;
        }
    }
}
