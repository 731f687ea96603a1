package com.obnotor.erp.popu;

import android.content.Context;
import android.view.View;

import com.obnotor.erp.R;

/**
 * Where a picture comes from: the camera (paizhao) or the gallery (tuku).
 */
public class CameraPopuWindow extends ButtonsPopuWindow {

    public CameraPopuWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.popu_camera, listener, R.id.paizhao, R.id.tuku, R.id.cancel);
    }
}
