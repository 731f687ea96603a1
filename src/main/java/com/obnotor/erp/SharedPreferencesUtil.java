package com.obnotor.erp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (user, city, login state) and flags, in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "erp_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The saved value, or "" when nothing is saved under the key. */
    public static String getSetting(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setSetting(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The saved flag, or false when nothing is saved under the key. */
    public static boolean getSettingBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setSetting(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void removeSetting(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
