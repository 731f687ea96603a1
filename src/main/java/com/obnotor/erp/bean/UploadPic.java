/*
 * Pairs an Android Bitmap with its text. The Bitmap is stored by reference, so if it is recycled
 * elsewhere, this holder's bitmap can no longer be drawn.
 */
package com.obnotor.erp.bean;

import android.graphics.Bitmap;

/**
 * A picture picked to post, with its description.
 */
public class UploadPic {
    private Bitmap bitmap;
    private String bitmapDescription;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmapDescription() {
        return bitmapDescription;
    }

    public void setBitmapDescription(String bitmapDescription) {
        this.bitmapDescription = bitmapDescription;
    }
}
