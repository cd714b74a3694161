// Stand-in for the ad-mediation SDK (not served by any registry): splash ad; shows a grey placeholder of the slot's image size.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private GMAdSlotSplash loadedSlot;
    private View splashView;

    public GMSplashAd(Activity activity, String adUnitId) {}

    public void setAdSplashListener(GMSplashAdListener listener) { this.listener = listener; }

    /** Always answers: success once the SDK is initialised, else a load failure. */
    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo info, GMSplashAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            main.post(() -> callback.onSplashAdLoadFail(new AdError(20005, "no fill: SDK not initialised")));
            return;
        }
        main.post(() -> {
            loadedSlot = slot;
            callback.onSplashAdLoadSuccess();
        });
    }

    /** Adds the placeholder to the container, then posts show and dismiss; show-fail if not loaded. */
    public void showAd(ViewGroup container) {
        if (loadedSlot == null) {
            main.post(() -> { if (listener != null) listener.onAdShowFail(new AdError(20006, "ad not loaded")); });
            return;
        }
        splashView = new View(container.getContext());
        splashView.setBackgroundColor(Color.DKGRAY);
        container.addView(splashView, new ViewGroup.LayoutParams(loadedSlot.getImgAcceptedWidth(), loadedSlot.getImgAcceptedHeight()));
        loadedSlot = null;
        main.post(() -> { if (listener != null) listener.onAdShow(); });
        main.post(() -> { if (listener != null) listener.onAdDismiss(); });
    }

    /** Removes the placeholder; drops pending callbacks and the listener. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
        loadedSlot = null;
        listener = null;
    }
}
