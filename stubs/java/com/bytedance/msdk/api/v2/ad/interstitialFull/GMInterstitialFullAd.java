// Stand-in for the ad-mediation SDK (not served by any registry): interstitial ad; fills once the SDK is initialised.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * The ad unit id is ignored and nothing is fetched or drawn; showAd only posts opened, show and
 * closed in turn, while the SDK puts a full-screen ad on screen.
 */
public class GMInterstitialFullAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {}

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            main.post(() -> callback.onInterstitialFullLoadFail(new AdError(20005, "no fill: SDK not initialised")));
            return;
        }
        main.post(callback::onInterstitialFullAdLoad);
        main.post(() -> {
            ready = true;
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() { return ready; }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) { this.listener = listener; }

    /** Posts opened, show and close (no user closes it), or show-fail when not ready. */
    public void showAd(Activity activity) {
        if (!ready) {
            main.post(() -> { if (listener != null) listener.onInterstitialFullShowFail(new AdError(20006, "ad not ready")); });
            return;
        }
        ready = false;
        main.post(() -> { if (listener != null) listener.onAdOpened(); });
        main.post(() -> { if (listener != null) listener.onInterstitialFullShow(); });
        main.post(() -> { if (listener != null) listener.onInterstitialFullClosed(); });
    }

    public GMAdEcpmInfo getShowEcpm() { return GMMediationAdSdk.getShowEcpm(); }

    /** Drops pending callbacks and the listener. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        ready = false;
    }
}
