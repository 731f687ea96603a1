/*
 * Shows a full-screen, transparent dialog with share choices and routes each tap to a listener
 * supplied by the caller. The two `newInstance` factories set the fragment arguments, which
 * `onViewCreated` reads to decide whether the save-image button is revealed before `initView`
 * wires every button to the one shared click handler. The close and cancel taps dismiss the dialog
 * here, while the three share taps only call the `ShareDialogListener` given through `setListener`
 * and leave the dialog open. A null listener makes the share taps do nothing.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obnotor.erp.R;
import com.obnotor.erp.util.SystemUIUtils;

public class ShareDialog extends DialogFragment {
    private ShareDialogListener listener;
    private boolean isShow;

    /**
     * One handler serves every clickable view. Only `ll_dialog` and `tv_share_cancel` close the
     * dialog, so the listener must call `dismiss()` itself if a share action should close it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dialog:
                case R.id.tv_share_cancel:
                    dismiss();
                    break;
                case R.id.share_wx:
                    if (listener != null)
                        listener.shareWX();
                    break;
                case R.id.share_pyq:
                    if (listener != null)
                        listener.sharePYQ();
                    break;
                case R.id.sava_image:
                    if (listener != null)
                        listener.shareSave();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * No "isShow" key is stored, so the `getBoolean` call in `onViewCreated` returns false and the
     * save button keeps the visibility it has in the layout.
     */
    public static ShareDialog newInstance() {
        Bundle args = new Bundle();
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }


    public static ShareDialog newInstance(boolean isShow) {
        Bundle args = new Bundle();
        args.putBoolean("isShow", isShow);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are non-null only when the fragment comes from one of the `newInstance`
        // factories, so direct construction would make this line throw.
        isShow = getArguments().getBoolean("isShow");
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // `requestFeature` has to run before `super.onActivityCreated`, because that call puts the
        // content view into the dialog, and features can't be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void initView(View view) {
        view.findViewById(R.id.ll_dialog).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_pyq).setOnClickListener(onClickListener);

        // The button is only ever made visible, never hidden, so a false flag leaves the layout's
        // own visibility in force.
        if (isShow)
            view.findViewById(R.id.sava_image).setVisibility(View.VISIBLE);
        view.findViewById(R.id.sava_image).setOnClickListener(onClickListener);

        view.findViewById(R.id.tv_share_cancel).setOnClickListener(onClickListener);
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public interface ShareDialogListener {
        void shareWX();

        void sharePYQ();

        void shareSave();
    }
}
