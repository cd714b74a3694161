/*
 * Interface of shared key names as string constants plus one numeric platform value; its fields
 * are implicitly public static final.
 */
package com.draravik.base.retrofit;

public interface Constant {

    String PHONE_ID = "phoneId"; // 当前手机唯一码
    String PHONE_MEI = "phoneImei"; // 设备IMEI
    String PHONE_MAC = "phoneMac"; // 当前手机mac
    String APP_PACKAGE = "appPackage";
    String APP_VERSION = "appVersion";
    String APP_VERSION_NAME = "appVersionName";
    String APP_PLATFORM = "appPlatform"; // 平台id
    String APP_CHANNEL = "appChannel";
    String DEVICE_TOKEN = "UMDeviceToken";
    String CHANNEL_KEY = "UMENG_CHANNEL";
    String APP_CHEAT_ID = "appCheatId";
    String ENCRY_VALUE = "encryValue";
    String API_NAME_KEY = "apiNameKey";
    String API_TOKEN_NOT_REQUIRED = "apiTokenRequired";
    String TOKEN = "token";
    String DEVICE_ShuMeiId = "shumeiId";
    /**
     * The only int member; every other field is a string key.
     */
    int APP_PLATFORM_VALUE = 1;
}
