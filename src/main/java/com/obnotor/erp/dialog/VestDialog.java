/*
 * Bottom-anchored, full-width dialog that lists identity entries from the constructor's list and
 * has a close button. The views are built in onCreate, so layout and adapter are set up the first
 * time the dialog is shown. A row tap reports the row's position to the ClickListenerInterface set
 * by setClicklistener and leaves the dialog open, so the caller decides whether to close it.
 */
package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnotor.erp.R;
import com.obnotor.erp.adapter.ChooseShenFenAdapter;
import com.obnotor.erp.bean.ShenFenInfo;

import java.util.List;

public class VestDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private ListView vest_list;
    private ImageView cancel_btn;

    private List<ShenFenInfo.ShenFenList> list;

    /**
     * Only keeps the list reference; the list reaches the adapter in onCreate.
     */
    public VestDialog(Context context, List<ShenFenInfo.ShenFenList> list) {
        super(context, R.style.MyDiaStyle);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_vest);
        // 获取Dialog的Window对象
        Window window = getWindow();
        // 通过Window对象获取Window的属性参数
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // MATCH_PARENT makes the window span the full display width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 通过Window对象设置Window的属性参数
        window.setAttributes(params);
        // 点击Dialog外部不消失
        setCanceledOnTouchOutside(false);

        vest_list = (ListView) findViewById(R.id.vest_list);// 身份列表
        cancel_btn = (ImageView) findViewById(R.id.cancel_btn);// 取消按钮

        // 初始化数据
        ChooseShenFenAdapter adapter = new ChooseShenFenAdapter(context, list);
        vest_list.setAdapter(adapter);

        vest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the constructor's list. The interface is called without a
                // null check, so setClicklistener must be called before a row can be tapped.
                clickListenerInterface.doConfirm(position);
            }
        });

        // 点击取消按钮关闭Dialog
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because outside touches no longer cancel, this button is the dialog's own way to
                // close.
                dismiss();
            }
        });
    }

    public interface ClickListenerInterface {
        void doConfirm(int index);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
