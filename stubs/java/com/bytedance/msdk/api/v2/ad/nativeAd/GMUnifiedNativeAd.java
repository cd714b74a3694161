// Stand-in for the ad-mediation SDK (not served by any registry): native ad loader; fills adCount ads once the SDK is initialised.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            main.post(() -> callback.onAdLoadedFail(new AdError(20005, "no fill: SDK not initialised")));
            return;
        }
        main.post(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new GMNativeAd(context));
            callback.onAdLoaded(ads);
        });
    }

    /** Drops pending load callbacks; loaded ads are destroyed on their own. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
