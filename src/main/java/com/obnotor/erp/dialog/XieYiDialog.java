/*
 * Shows the agreement layout as a dialog and turns taps on its two buttons into calls on the
 * listener the screen set with setListener. Either tap closes the dialog first, so the dialog
 * still closes when no listener has been set; in that case the close is all that happens.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.erp.R;

/**
 * The user agreement, to accept before the app is used; declining is handed to the screen.
 */
public class XieYiDialog extends DialogFragment implements View.OnClickListener {

    public interface ConfirmXieYiDialogListener {
        void confirmXieYiDialogConfirm();

        void confirmXieYiDialogCancel();
    }

    private ConfirmXieYiDialogListener listener;

    public static XieYiDialog newInstance() {
        return new XieYiDialog();
    }

    public void setListener(ConfirmXieYiDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_xieyi, container, false);
        view.findViewById(R.id.tv_comfirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Only tv_comfirm and tv_cancel have this click listener, so the else branch is the cancel
        // button.
        if (v.getId() == R.id.tv_comfirm) {
            listener.confirmXieYiDialogConfirm();
        } else {
            listener.confirmXieYiDialogCancel();
        }
    }
}
