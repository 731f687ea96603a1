/*
 * Full-screen, transparent dialog fragment with three action views whose taps all go to one
 * caller-supplied View.OnClickListener, plus one view that just closes it. setOnClickListener
 * stores the listener and initView binds it when the view is created, so it must be set before the
 * fragment is shown.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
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

public class UploadPicDialog extends DialogFragment {
        View.OnClickListener onClickListener;

        /**
         * The arguments Bundle is empty because the dialog takes no parameters.
         */
        public static UploadPicDialog newInstance() {
                Bundle bundle = new Bundle();
                UploadPicDialog fragment = new UploadPicDialog();
                fragment.setArguments(bundle);
                return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.dialog_upload_pic, container, false);
                return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                initView(view);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                //去掉标题栏
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // requestFeature has to come before this call, because the base class sets the
                // dialog's content here and window features can't be requested once content is
                // added.
                super.onActivityCreated(savedInstanceState);
                //隐藏虚拟按键，并且全屏
                SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
                // Colour 0 is fully transparent, so only the inflated layout shows across the
                // full-screen window.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initView(View view) {
                // Binds the listener stored at this moment. If it is null, these three views get
                // no handler, and a later setOnClickListener call does not rebind them. The caller
                // tells the actions apart by the clicked view's id.
                view.findViewById(R.id.paizhao).setOnClickListener(onClickListener);
                view.findViewById(R.id.tuku).setOnClickListener(onClickListener);
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                // This view closes the dialog by itself, without the caller's listener.
                view.findViewById(R.id.view_10).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                dismiss();
                        }
                });
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
        }
}
