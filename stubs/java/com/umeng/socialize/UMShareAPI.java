/*
 * Stand-in for the Umeng share SDK's entry point (the SDK is not served here): a screen hands it
 * the results of the share apps it opened; the plain stand-in opens none, so it has nothing to do.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
