/*
 * Reuses the dialog_share_new layout from ShareNewDialog but hides its line_xcx row, leaving four
 * actions. Each click dismisses the dialog and then calls the matching method of this class's own
 * four-method ShareNewDialogListener if one is set. The window is made full-screen, title-less and
 * transparent in onActivityCreated, in the same order as the other share dialogs. Callers obtain
 * it through newInstance and attach a listener with setListener.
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

public class SharePlanBookDialog extends DialogFragment {

    private ShareNewDialogListener listener;

    /**
     * The bundle is empty, so nothing is carried through the fragment arguments.
     */
    public static SharePlanBookDialog newInstance() {
        Bundle args = new Bundle();
        SharePlanBookDialog fragment = new SharePlanBookDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as ShareNewDialog; the row this dialog does not offer is hidden in
        // initView.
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
        // Must precede super.onActivityCreated, where the dialog's content view is set, or the
        // feature request throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        // Transparent so the full-screen window shows only what the layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        view.findViewById(R.id.ll_dialog).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_pyq).setOnClickListener(onClickListener);
        view.findViewById(R.id.sava_image).setOnClickListener(onClickListener);
        view.findViewById(R.id.line_txt).setOnClickListener(onClickListener);
        // line_xcx is hidden rather than wired, and the switch has no case for it.
        view.findViewById(R.id.line_xcx).setVisibility(View.GONE);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismisses first for every view, including ll_dialog, which only closes.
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
            }
        }
    };

    public void setListener(final ShareNewDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A separate nested interface with the same simple name as the one in ShareNewDialog, so
     * implementers must use this class's type.
     */
    public interface ShareNewDialogListener {
        void shareTxt();
        void shareWX();
        void sharePYQ();
        void shareSave();
    }
}
