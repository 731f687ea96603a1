package com.obnotor.erp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks a dangerous permission before the screen uses it, and asks the user for it when it is
 * not held yet.
 */
public class SetPermission {
    private final Activity activity;
    private final Context context;

    public SetPermission(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** True when the permission is held; otherwise asks for it and answers false for now. */
    public boolean AndPermission(String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return false;
    }
}
