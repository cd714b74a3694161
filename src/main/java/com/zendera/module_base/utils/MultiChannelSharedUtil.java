package com.zendera.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences read and written by the type of the value given: String or Long.
 */
public class MultiChannelSharedUtil {

    private static final String FILE_NAME = "multi_channel_share";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    /**
     * The stored value of defaultObject's type, or defaultObject when there is none.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return defaultObject;
    }
}
