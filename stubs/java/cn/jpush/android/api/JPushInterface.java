/*
 * Stand-in for the JPush Android SDK (the SDK is not served here). Push is an outside service:
 * the plain stand-in takes the tags the app sets for the user and only logs them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    /** Keys of a pushed notification's text and its extra fields in the intent's extras. */
    public static final String EXTRA_ALERT = "alert";
    public static final String EXTRA_EXTRA = "extra";

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Log.i("JPushInterface", "tags " + tags);
    }
}
