// Stand-in for the ad-mediation SDK (not served by any registry): reward video ad; fills once the SDK is initialised.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * The ad unit id is ignored and no video is fetched or played; showRewardAd posts the reward at
 * once with an empty RewardItem, whereas the SDK plays the video first.
 */
public class GMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMRewardedAdListener listener;
    private boolean cached;

    public GMRewardAd(Activity activity, String adUnitId) {}

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            main.post(() -> callback.onRewardVideoLoadFail(new AdError(20005, "no fill: SDK not initialised")));
            return;
        }
        main.post(callback::onRewardVideoAdLoad);
        main.post(() -> {
            cached = true;
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) { this.listener = listener; }

    /** Posts show, reward and close, or show-fail when nothing is cached. */
    public void showRewardAd(Activity activity) {
        if (!cached) {
            main.post(() -> { if (listener != null) listener.onRewardedAdShowFail(new AdError(20006, "no cached ad")); });
            return;
        }
        cached = false;
        main.post(() -> { if (listener != null) listener.onRewardedAdShow(); });
        main.post(() -> { if (listener != null) listener.onRewardVerify(new RewardItem()); });
        main.post(() -> { if (listener != null) listener.onRewardedAdClosed(); });
    }

    public GMAdEcpmInfo getShowEcpm() { return GMMediationAdSdk.getShowEcpm(); }

    /** Drops pending callbacks and the listener. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        cached = false;
    }
}
