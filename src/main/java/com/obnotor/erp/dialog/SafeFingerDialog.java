package com.obnotor.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Asks the user to touch the fingerprint reader while the screen waits for it; cancel closes it.
 */
public class SafeFingerDialog extends Dialog {

    public SafeFingerDialog(Context context) {
        super(context, R.style.MyDialogStyle1);
        setContentView(R.layout.dialog_safe_finger);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
