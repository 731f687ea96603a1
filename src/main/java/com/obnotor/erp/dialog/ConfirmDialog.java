/*
 * Shows a full-screen confirmation dialog with a title and body text, as a DialogFragment.
 * newInstance stores both strings in the arguments Bundle, and onViewCreated reads them back
 * before initView binds them and wires the clickable views to onClick. Callers attach a
 * ConfirmDialogListener with setListener. onClick closes the dialog and then reports confirm or
 * cancel.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.util.SystemUIUtils;

/**
 * 确认提交
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener
{
    private String title;

    private String content;

    /**
     * Optional callback. Every use checks it for null, so a dialog without one still closes on any
     * click.
     */
    private ConfirmDialogListener listener;

    public static ConfirmDialog newInstance(String title, String content)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);

        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title request must come before super.onActivityCreated, which sets the dialog's
        // content view. The window rejects feature requests after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        // The transparent background and MATCH_PARENT size let the inflated layout draw its own
        // backdrop over the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        initView(view);
    }

    private void initView(View contentView)
    {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_comfirm).setOnClickListener(this);
        // ll_dialog matches no case in onClick, so tapping it only dismisses, with no callback.
        contentView.findViewById(R.id.ll_dialog).setOnClickListener(this);

        TextView title = (TextView)contentView.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView)contentView.findViewById(R.id.tv_dialog_content);
        // A null or empty argument leaves the text the layout already has.
        if(!TextUtils.isEmpty(this.title))
            title.setText(this.title);
        if(!TextUtils.isEmpty(this.content))
            content.setText(this.content);
    }

    public void setListener(ConfirmDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing before the switch means every wired view closes the dialog.
        this.dismiss();
        switch (v.getId())
        {
            case R.id.tv_cancel:
                if(listener != null)
                    listener.confirmDialogCancel();
                break;
            case R.id.tv_comfirm:
                if(listener != null)
                    listener.confirmDialogConfirm();
                break;
        }
    }

    public interface ConfirmDialogListener
    {
        void confirmDialogConfirm();

        void confirmDialogCancel();
    }
}
