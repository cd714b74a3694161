// Stand-in for the ad-mediation SDK (not served by any registry): one native express ad; its view is a grey placeholder rendered at 600x300 px.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class GMNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context) {
        expressView = new View(context);
        expressView.setBackgroundColor(Color.LTGRAY);
        // Each attach to a window counts as one show.
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(() -> { if (listener != null) listener.onAdShow(); });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
    }

    public boolean isReady() { return expressView != null; }

    public void setNativeAdListener(GMNativeExpressAdListener listener) { this.listener = listener; }

    /** Posts onRenderSuccess(600, 300). */
    public void render() {
        main.post(() -> { if (listener != null) listener.onRenderSuccess(600f, 300f); });
    }

    public View getExpressView() { return expressView; }

    /** Nothing plays, so there is nothing to resume or pause. */
    public void resume() {}
    public void onPause() {}

    /** Detaches and forgets the view; drops pending callbacks and the listener. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (expressView != null && expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        expressView = null;
        listener = null;
    }
}
