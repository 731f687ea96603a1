/*
 * Shows a full-screen, title-less, transparent dialog with five share actions. Each action maps to
 * one ShareNewDialogListener method. A click dismisses the dialog, then calls the listener if one
 * is set; otherwise it only closes the dialog. The window setup matches ShareNew2Dialog, but this
 * dialog inflates dialog_share_new and does no clipboard work itself, handing line_txt to the
 * listener too.
 */
package com.obnotor.erp.ui.news;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnotor.erp.R;
import com.obnotor.erp.util.SystemUIUtils;

public class ShareNewDialog extends DialogFragment {

    private ShareNewDialogListener listener;

    /**
     * The bundle is empty; the listener is supplied later through setListener.
     */
    public static ShareNewDialog newInstance() {
        Bundle args = new Bundle();
        ShareNewDialog fragment = new ShareNewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_new, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must run before super.onActivityCreated installs the content view, or requesting the
        // feature throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        // A transparent background lets the layout draw its own backdrop across the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        // ll_dialog is handled by no case below, so a tap on it just closes the dialog.
        view.findViewById(R.id.ll_dialog).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_pyq).setOnClickListener(onClickListener);
        view.findViewById(R.id.sava_image).setOnClickListener(onClickListener);
        view.findViewById(R.id.line_xcx).setOnClickListener(onClickListener);
        view.findViewById(R.id.line_txt).setOnClickListener(onClickListener);
    }

    /**
     * Set when the fragment is built, so it is non-null when initView runs.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing comes first on every click, before any callback runs.
            dismiss();
            switch (view.getId()) {
                case R.id.share_wx:
                    if (listener != null) {
                        listener.shareWX();
                    }
                    break;
                case R.id.line_txt:
                    if (listener != null) {
                        listener.shareTxt();
                    }
                    break;
                case R.id.share_pyq:
                    if (listener != null) {
                        listener.sharePYQ();
                    }
                    break;
                case R.id.sava_image:
                    if (listener != null) {
                        listener.shareSave();
                    }
                    break;
                case R.id.line_xcx:
                    if (listener != null) {
                        listener.shareXCX();
                    }
                    break;
            }
        }
    };

    public void setListener(final ShareNewDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches exactly one clickable view wired in initView, so an implementer has to
     * provide all five.
     */
    public interface ShareNewDialogListener {
        void shareTxt();
        void shareXCX();
        void shareWX();
        void sharePYQ();
        void shareSave();
    }
}
