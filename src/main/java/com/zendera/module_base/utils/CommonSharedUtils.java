/*
 * Keeps boolean flags in one private preferences file, read with a caller-given default.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSharedUtils {

    private static final String FILE_NAME = "common_share";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // defValue comes back when the key was never written.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves in the background. A read right after it already returns the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
