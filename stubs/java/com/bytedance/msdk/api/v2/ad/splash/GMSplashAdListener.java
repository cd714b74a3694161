// Stand-in for the ad-mediation SDK (not served by any registry): splash show events.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();
    void onAdShowFail(AdError adError);
    void onAdClicked();
    void onAdDismiss();
    void onAdSkip();
}
