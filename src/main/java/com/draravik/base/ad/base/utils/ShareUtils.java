/*
 * Every call fetches the preferences file again. A missing key reads as "".
 */
package com.draravik.base.ad.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.config.SdkConstants;

/**
 * String values in the ad SDK's own preferences, through the application AdManager.init stored.
 */
public class ShareUtils {

    private static SharedPreferences getPreferences() {
        return AdManager.INSTANCE.getApplication().getSharedPreferences(SdkConstants.APP_SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background. A getString right after it already sees the new
        // value.
        getPreferences().edit().putString(key, value).apply();
    }
}
