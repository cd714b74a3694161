/*
 * Either fills the interstitial ad cache or shows an interstitial ad, using the shared
 * MMAdInsertUtils instance for both.
 */
package com.dranero.wdyzc.ad;

import android.app.Activity;

import com.draravik.base.ad.base.MMAdInsertUtils;
import com.draravik.base.ad.base.impl.MMAdListener;

public class InterstitialAdUtils {
    /**
     *
     * @param activity 当前Activity
     * @param adSpace 广告坑位ID
     * @param preCache true = 预缓存广告； false = 直接展示广告，关闭后重新缓存
     */
    public static void justShowInterstitialAd(Activity activity, String adSpace, boolean preCache) {
        // With preCache true the cache is only filled and nothing is shown.
        if (preCache) {
            MMAdInsertUtils.INSTANCE.preCache(activity);
        } else {
            MMAdInsertUtils.INSTANCE.showInsertAd(activity, new MMAdListener() {
                @Override
                public void onAdViewShow() {
                }

                @Override
                public void onAdViewClick() {
                }

                @Override
                public void onAdClose() {
                    // The spent ad is released before a new one is cached, so the next show can
                    // start from a fresh cache. Errors and clicks start no refill.
                    MMAdInsertUtils.INSTANCE.onDestroy();
                    MMAdInsertUtils.INSTANCE.preCache(activity);
                }

                @Override
                public void onAdError(int errorId, String errorMsg) {
                }
            });
        }
    }
}
