/*
 * Stand-in for Umeng analytics (the SDK is not served here). Analytics is an outside service: the
 * plain stand-in is told when screens show and hide and when the app ends, and records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
