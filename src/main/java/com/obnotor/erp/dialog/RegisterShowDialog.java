/*
 * Shows a full-screen DialogFragment built from a ShowMsgBean: a required title, an optional
 * second title, up to three optional lines and an OK button that closes it. newInstance places the
 * bean in the fragment's arguments, so it is restored from there when the fragment is recreated,
 * and onViewCreated reads it back before filling the views. Any optional text that is null or
 * empty hides its view.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.bean.ShowMsgBean;

public class RegisterShowDialog extends DialogFragment {

    private ShowMsgBean showMsgBean;

    /**
     * Use this factory instead of a constructor with arguments, because the framework recreates
     * fragments with the no-argument constructor and only the arguments bundle survives.
     */
    public static RegisterShowDialog newInstance(ShowMsgBean showMsgBean) {
        Bundle bundle = new Bundle();
        // The key must match the one read back in onViewCreated.
        bundle.putSerializable("showMsgBean", showMsgBean);
        RegisterShowDialog rg = new RegisterShowDialog();
        rg.setArguments(bundle);
        return rg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reg_msg_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null if the fragment was created without newInstance.
        showMsgBean = (ShowMsgBean) getArguments().getSerializable("showMsgBean");
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before super, because DialogFragment's onActivityCreated
        // attaches the content view to the dialog, and features cannot be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background means only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getDialog().getWindow().setLayout(-1, -1);
    }

    private void initView(View view) {
        TextView textView1 = (TextView) view.findViewById(R.id.alertTitle_1);
        TextView textView2 = (TextView) view.findViewById(R.id.alertTitle_2);
        TextView alertH1 = (TextView) view.findViewById(R.id.alertH_1);
        TextView alertH2 = (TextView) view.findViewById(R.id.alertH_2);
        TextView alertH3 = (TextView) view.findViewById(R.id.alertH_3);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The first title is always set, even when it is null or empty.
        textView1.setText(showMsgBean.getAlertTitle_1());
        if (!TextUtils.isEmpty(showMsgBean.getAlertTitle_2())) {
            textView2.setText(showMsgBean.getAlertTitle_2());
        } else {
            // GONE also removes the view's space, so the remaining lines close up.
            textView2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showMsgBean.getAlertH_1())) {
            alertH1.setText(showMsgBean.getAlertH_1());
        } else {
            alertH1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showMsgBean.getAlertH_2())) {
            alertH2.setText(showMsgBean.getAlertH_2());
        } else {
            alertH2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(showMsgBean.getAlertH_3())) {
            alertH3.setText(showMsgBean.getAlertH_3());
        } else {
            alertH3.setVisibility(View.GONE);
        }
    }
}
