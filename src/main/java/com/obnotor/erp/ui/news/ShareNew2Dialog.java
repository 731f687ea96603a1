/*
 * Shows a full-screen, title-less, transparent dialog with four share targets and a copy-link
 * action. Every click first dismisses the dialog. It then either calls one of the
 * ShareNewDialogListener callbacks or, for line_txt, copies the string set by setShareXcxUrl to
 * the clipboard. Callers create it with newInstance and set the listener and URL before the user
 * taps anything. If either is left null, the matching tap only closes the dialog.
 */
package com.obnotor.erp.ui.news;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obnotor.erp.R;
import com.obnotor.erp.api.CommonUtil;
import com.obnotor.erp.util.SystemUIUtils;

public class ShareNew2Dialog extends DialogFragment {

    private ShareNewDialogListener listener;
    private String shareXcxUrl;

    /**
     * The arguments bundle stays empty; the listener and URL are passed through setters instead.
     */
    public static ShareNew2Dialog newInstance() {
        Bundle args = new Bundle();
        ShareNew2Dialog fragment = new ShareNew2Dialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_new2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, because DialogFragment sets
        // the dialog's content view there, and asking for a window feature after content is added
        // throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        SystemUIUtils.setStickFullScreen(getDialog().getWindow().getDecorView());
        // A fully transparent ARGB colour, so only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setShareXcxUrl(final String shareXcxUrl) {
        this.shareXcxUrl = shareXcxUrl;
    }

    private void initView(View view) {
        // ll_dialog has no case in the switch, so tapping it only dismisses the dialog.
        view.findViewById(R.id.ll_dialog).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_wx).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_pyq).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_qq).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_qzone).setOnClickListener(onClickListener);
        view.findViewById(R.id.line_txt).setOnClickListener(onClickListener);
    }

    /**
     * Initialised as a field at construction, so it is already set when initView attaches it
     * during onViewCreated.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismisses before handling any id, including ids that have no case.
            dismiss();
            switch (view.getId()) {
                case R.id.line_txt:
                    // A null or empty URL copies nothing and shows no toast, though the dialog has
                    // already been dismissed.
                    if (!TextUtils.isEmpty(shareXcxUrl)) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // "Label" is only the clip's description; the URL is the copied content.
                        ClipData clip = ClipData.newPlainText("Label", shareXcxUrl);
                        clipboard.setPrimaryClip(clip);
                        CommonUtil.sendToast(getContext(), "已复制到剪切板");
                    }
                    break;
                case R.id.share_wx:
                    if (listener != null) {
                        listener.shareWX();
                    }
                    break;
                case R.id.share_pyq:
                    if (listener != null) {
                        listener.sharePYQ();
                    }
                    break;
                case R.id.share_qq:
                    if (listener != null) {
                        listener.shareQQ();
                    }
                    break;
                case R.id.share_qzone:
                    if (listener != null) {
                        listener.shareQzone();
                    }
                    break;
            }
        }
    };

    public void setListener(final ShareNewDialogListener listener) {
        this.listener = listener;
    }

    public interface ShareNewDialogListener {
        void shareWX();
        void sharePYQ();
        void shareQQ();
        void shareQzone();
    }
}
