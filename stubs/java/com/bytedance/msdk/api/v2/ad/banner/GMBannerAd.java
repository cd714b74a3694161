// Stand-in for the ad-mediation SDK (not served by any registry): banner ad; its view is a grey placeholder of the slot's image size.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Builds a grey placeholder view on the main thread and ignores the ad unit id, so no banner is
 * fetched, unlike the SDK, which requests a real ad for that unit.
 */
public class GMBannerAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) { this.listener = listener; }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            main.post(() -> callback.onAdFailedToLoad(new AdError(20005, "no fill: SDK not initialised")));
            return;
        }
        main.post(() -> {
            View view = new View(activity);
            view.setBackgroundColor(Color.LTGRAY);
            view.setLayoutParams(new ViewGroup.LayoutParams(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight()));
            // Each attach to a window counts as one show.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    main.post(() -> { if (listener != null) listener.onAdShow(); });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
            bannerView = view;
            callback.onAdLoaded();
        });
    }

    public boolean isReady() { return bannerView != null; }

    public View getBannerView() { return bannerView; }

    /** Detaches and forgets the view; drops pending callbacks and the listener. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        listener = null;
    }
}
