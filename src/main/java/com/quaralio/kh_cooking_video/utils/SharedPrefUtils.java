/*
 * Static helpers over one private preferences file named after the package, used for the language
 * and the watch history.
 */
package com.quaralio.kh_cooking_video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes asynchronously, but a later read in the same process already sees the new
        // value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /** Null when nothing is saved under the key. */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
