// Stand-in for the ad-mediation SDK (not served by any registry): interstitial show events.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();
    void onInterstitialFullShowFail(AdError adError);
    void onInterstitialFullClick();
    void onInterstitialFullClosed();
    void onAdLeftApplication();
    void onVideoComplete();
    void onVideoError();
    void onAdOpened();
    void onRewardVerify(RewardItem rewardItem);
    void onSkippedVideo();
}
