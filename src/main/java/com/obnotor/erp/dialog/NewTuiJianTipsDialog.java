/*
 * Shows a fixed tips layout as a DialogFragment whose only action closes it.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.erp.R;

/**
 * How recommending an article works, shown from the recommend screen's tips; closed by its
 * button.
 */
public class NewTuiJianTipsDialog extends DialogFragment {

    /**
     * This factory takes no arguments and sets no Bundle, so the dialog has no state to restore.
     */
    public static NewTuiJianTipsDialog newInstance() {
        return new NewTuiJianTipsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment attaches the
        // returned view itself. Attaching it here as well would fail, since the view would already
        // have a parent.
        View view = inflater.inflate(R.layout.dialog_new_tuijian_tips, container, false);
        view.findViewById(R.id.tv_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling dismiss() closes the dialog and removes this fragment.
                dismiss();
            }
        });
        return view;
    }
}
