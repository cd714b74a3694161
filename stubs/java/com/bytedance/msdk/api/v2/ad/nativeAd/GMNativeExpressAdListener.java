// Stand-in for the ad-mediation SDK (not served by any registry): native express ad events.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();
    void onAdShow();
    void onRenderFail(View view, String msg, int code);
    void onRenderSuccess(float width, float height);
}
