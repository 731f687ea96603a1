package com.obnotor.erp.api;

import android.util.Log;

/**
 * Debug log of the app's requests and answers.
 */
public class LogUtil {

    private static final String TAG = "erp";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
