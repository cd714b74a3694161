/*
 * Collects device and app identifiers in one step so the object can be serialized. Every field
 * stays null or 0 until initPhone runs.
 */
package com.zendera.module_base.net;

import android.content.Context;

import com.draravik.base.ad.base.utils.AppUtils;
import com.draravik.base.ad.base.utils.HardwareUtils;
import com.draravik.base.retrofit.Constant;
import com.ishumei.smantifraud.SmAntiFraud;

/**
 * This device as the server knows it, sent as JSON (deviceInfo); the field names are the keys of
 * Constant.
 */
public class PhoneVo {

    private String phoneId;
    private String phoneImei;
    private String phoneMac;
    private String appPackage;
    private int appVersion;
    private String appVersionName;
    private int appPlatform;
    private String appChannel;
    private String shumeiId;

    /**
     * context must not be null, since its package name and package info are read. The channel,
     * though, comes from the application that AdManager stored, not from this context.
     */
    public void initPhone(Context context) {
        phoneId = HardwareUtils.getAndroidId(context);
        phoneImei = HardwareUtils.getImei(context);
        phoneMac = HardwareUtils.getMacAddress(context);
        appPackage = context.getPackageName();
        // Gives 0 and "" when the package lookup fails.
        appVersion = AppUtils.getVersionCode(context);
        appVersionName = AppUtils.getVersionName(context);
        appPlatform = Constant.APP_PLATFORM_VALUE;
        appChannel = AppUtils.getAppChannel();
        // Taken from the anti-fraud SDK as it stands at this call.
        shumeiId = SmAntiFraud.getDeviceId();
    }
}
