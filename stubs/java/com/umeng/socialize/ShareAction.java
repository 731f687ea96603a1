/*
 * Stand-in for the Umeng share SDK's ShareAction (the SDK is not served here). Sharing is an
 * outside service: this plain stand-in collects what the app hands it and share() only logs it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private String text;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the share board: here it only logs the platforms offered. */
    public void open() {
        Log.i("ShareAction", "share board " + java.util.Arrays.toString(displayList) + ": " + text);
    }

    public ShareAction withMedia(UMMin min) {
        this.text = text == null ? min.toUrl() : text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + text + (web == null ? "" : " " + web.toUrl()));
    }
}
