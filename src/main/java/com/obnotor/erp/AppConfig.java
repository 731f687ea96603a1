package com.obnotor.erp;

import java.io.File;

/**
 * The login state and the app's cache folder.
 */
public class AppConfig {

    private static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Logged in while a user id is saved; logging out removes it. */
    public boolean isLogin() {
        return !SharedPreferencesUtil.getSetting(AppContext.getInstance(), "user_id").isEmpty();
    }

    /** The cache folder, ending in a separator. */
    public String getCachePath() {
        return AppContext.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }
}
