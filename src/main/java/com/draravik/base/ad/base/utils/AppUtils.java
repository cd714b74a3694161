/*
 * Reads the app's version name, version code and channel from the package manager. When a lookup
 * throws, it returns "" or 0 instead of failing.
 */
package com.draravik.base.ad.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.draravik.base.ad.AdManager;
import com.draravik.base.retrofit.Constant;

public class AppUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // info is null when the package lookup failed, so callers get "" instead of an exception.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The manifest meta-data named by Constant.CHANNEL_KEY, read through the application that
     * AdManager.init stored; "" when it is missing.
     */
    public static String getAppChannel() {
        try {
            Context context = AdManager.INSTANCE.getApplication();
            // GET_META_DATA is needed: without it metaData is null and the result is always "". If
            // the application is not stored yet, the NullPointerException lands in the catch below
            // and also gives "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a value stored as a number, such as all-digit
            // meta-data, so such a channel reads as "".
            String channel = info.metaData == null ? null : info.metaData.getString(Constant.CHANNEL_KEY);
            return channel == null ? "" : channel;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Flags 0 ask for the basic package info only.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
