/*
 * Builds a configuration for the mediation ad SDK and starts it once per process, using the static
 * sInit flag so that later calls do nothing.
 */
package com.draravik.base.ad.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;

/**
 * 仅需要初始化一次，重复调用不会再次初始化
 */
public class GMAdManagerHolder {

    private static boolean sInit;

    /**
     * 初始化聚合广告SDK
     * @param context
     */
    public static void init(Context context, boolean debug) {
        doInit(context, debug);
    }

    private static void doInit(@NonNull Context context, boolean debug) {
        if (!sInit) {
            GMAdConfig config = new GMAdConfig.Builder()
                    .setAppId("YOUR_APP_ID")//平台ID
                    .setAppName("我的养殖场")
                    .setDebug(debug)
                    .setPangleOption(new GMPangleOption.Builder()//穿山甲
                            .setTitleBarTheme(1)
                            .build())
                    .build();
            GMMediationAdSdk.initialize(context, config);
            // Set only after initialize returns, so if initialize throws the flag stays false and
            // the next init call tries again.
            sInit = true;
        }
    }

}
