// Stand-in for the ad-mediation SDK (not served by any registry): banner load events.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdLoaded();
    void onAdFailedToLoad(AdError adError);
}
