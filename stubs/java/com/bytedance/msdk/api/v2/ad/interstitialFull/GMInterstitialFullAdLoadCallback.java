// Stand-in for the ad-mediation SDK (not served by any registry): interstitial load events.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullAdLoad();
    void onInterstitialFullCached();
    void onInterstitialFullLoadFail(AdError adError);
}
