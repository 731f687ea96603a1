package com.obnotor.erp.widget.listener;

import android.graphics.Bitmap;

/**
 * Told by a picked picture that the agent removes it.
 */
public interface deteleBitmapListener {
    void remove(Bitmap bitmap);
}
