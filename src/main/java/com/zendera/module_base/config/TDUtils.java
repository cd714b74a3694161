/*
 * Keeps one lazily created instance that logs a login id and passes it to the TCAgent analytics
 * library.
 */
package com.zendera.module_base.config;

import android.content.Context;

import com.draravik.base.ad.base.log.LogUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * Login analytics.
 */
public class TDUtils {

    private static TDUtils instance;

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized TDUtils getInstance() {
        if (instance == null) {
            instance = new TDUtils();
        }
        return instance;
    }

    public void reportLogin(Context context, String openId) {
        LogUtils.d("TDUtils", "reportLogin " + openId);
        // The id is handed over as given, with no null or empty check here.
        TCAgent.onLogin(openId);
    }
}
