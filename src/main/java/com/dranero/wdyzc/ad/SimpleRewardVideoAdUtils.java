/*
 * Shows a rewarded video ad and tells the caller, through one OnGetRewardListener, how far it got:
 * shown, closed, reward verified or failed. init must store an Activity before load, because both
 * the loading dialog and the ad use it. load first checks a cooldown kept by
 * MultiChannelSharedUtil under VIDEO_AD_PLAY_SPACE, then resets the static flags that every
 * callback reads and updates. A verified reward is reported to the server by sendVideoTask before
 * the listener hears of the close. After a close, the next video is cached with AdCachedImpl
 * reporting its platform.
 */
package com.dranero.wdyzc.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dallevel.generalize.GeneralizeManager;
import com.draravik.base.ad.base.MMAdVideoUtils;
import com.draravik.base.ad.base.impl.MMAdListener;
import com.dranero.wdyzc.GameApplication;
import com.zendera.module_base.listener.abs.OnGetRewardListener;
import com.zendera.module_base.manager.AppConfigManager;
import com.draravik.base.retrofit.RetrofitRequest;
import com.draravik.base.retrofit.Subscriber;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.zendera.module_base.utils.ToastUtils;
import com.zendera.module_base.view.dialog.ShowProgressDialog;
import com.zendera.module_base.view.dialog.loading.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class SimpleRewardVideoAdUtils {
    /**
     * Key for the time of the last ad display, in epoch milliseconds; playVideoAdRemainSpace reads
     * it back.
     */
    public static String VIDEO_AD_PLAY_SPACE = "videoAdPlaySpace";
    private static Activity activity;
    /**
     * Static status flags shared by load, its callbacks and sendVideoTask. They describe only the
     * most recent load, and a second load started before the first ends resets them.
     */
    private static boolean isAdShow;
    private static boolean isClicked;
    private static boolean isAdClose;
    private static boolean isAdError;
    private static boolean isAdRewardVerify;

    public static void init(Activity activity) {
        SimpleRewardVideoAdUtils.activity = activity;
    }

    public static void load(final String describe, final OnGetRewardListener rewardListener) {
        //判断是否满足播放频次
        int remainSpace = playVideoAdRemainSpace();
        if (remainSpace > 0) {
            ToastUtils.showCenterToastShort("不能频繁观看视频，请" + remainSpace + "秒后继续");
            if (rewardListener != null) {
                // The listener gets show, close and verify false, error true, dsp id -1 and the
                // reason text, and no ad is requested.
                rewardListener.getReward("", false, false, false, true, -1, "frequently");
            }
            return;
        }

        isClicked = false;
        isAdRewardVerify = false;
        isAdClose = false;
        isAdError = false;
        isAdShow = false;

        ToastUtils.show("播放完广告可领取奖励");
        // The dialog cannot be cancelled by the user; whichever of load, verify, close or error
        // fires dismisses it.
        final CustomProgressDialog customProgressDialog = ShowProgressDialog.showProgressDialog(activity, "正在加载", false);
        MMAdVideoUtils.INSTANCE.show(activity, new MMAdListener() {

            @Override
            public void onAdViewShow() {
                int dspId = MMAdVideoUtils.INSTANCE.getDspId();
                //视频广告展示上报
                GeneralizeManager.getInstance().reportVideoAd(String.valueOf(dspId));
                isAdShow = true;
                // The cooldown clock starts when the ad is displayed, not when it is requested or
                // closed.
                MultiChannelSharedUtil.setParam(GameApplication.getApplication(), VIDEO_AD_PLAY_SPACE, System.currentTimeMillis());
                if (rewardListener != null) {
                    rewardListener.getReward("", isAdShow, isAdClose, isAdRewardVerify, isAdError, dspId, "");
                }
                //回传展示平台 尝试一次即可 不需要重复调用
                Map<String, Object> params = new HashMap<>();
                params.put("platformId", dspId);
                RetrofitRequest.INSTANCE.sendGetRequest("/guoyuan/daily/add/ssp", params, new Subscriber<Object>() {
                    @Override
                    public void onResult(@NonNull Object object) {
                    }
                });
            }


            @Override
            public void onAdViewClick() {
                isClicked = true;
            }


            @Override
            public void onAdLoad() {
                super.onAdLoad();
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
            }

            @Override
            public void onAdClose() {
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                // With a verified reward, the listener is called only from the server request's
                // callbacks, after the request finishes. Without one, the listener hears a close
                // with verify false.
                if (isAdRewardVerify) {
                    //激励回调成功 回传服务器 告知已观看视频
                    sendVideoTask(describe, "", MMAdVideoUtils.INSTANCE.getDspIdLocal(), rewardListener);
                } else {
                    isAdClose = true;
                    if (rewardListener != null) {
                        rewardListener.getReward("", isAdShow, isAdClose, isAdRewardVerify, isAdError, MMAdVideoUtils.INSTANCE.getDspIdLocal(), "");
                    }
                }

                // The finished ad is released and the next one is cached, with its platform
                // reported through AdCachedImpl. The error path releases the ad but does not cache
                // again.
                MMAdVideoUtils.INSTANCE.onDestroy();
                MMAdVideoUtils.INSTANCE.preCache(activity, AdCachedImpl.getInstance());
            }

            @Override
            public void onAdError(int errorId, String errorMsg) {
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                isAdError = true;
                if (rewardListener != null) {
                    rewardListener.getReward("", isAdShow, isAdClose, isAdRewardVerify, isAdError, MMAdVideoUtils.INSTANCE.getDspIdLocal(), errorId + "," + errorMsg);
                }
                MMAdVideoUtils.INSTANCE.onDestroy();
            }

            @Override
            public void onRewardVerify() {
                super.onRewardVerify();
                isAdRewardVerify = true;
                if (rewardListener != null) {
                    rewardListener.getReward("", isAdShow, isAdClose, isAdRewardVerify, isAdError, MMAdVideoUtils.INSTANCE.getDspIdLocal(), "");
                }
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
            }

            @Override
            public void onVideoCached() {
                super.onVideoCached();
            }

        });

    }

    private static void sendVideoTask(String describe, final String adId, int dspId, OnGetRewardListener rewardListener) {
        Map<String, Object> params = new HashMap<>();

        // A null describe, or one containing neither listed phrase, is sent as type 3; either
        // phrase gives type 1.
        if (describe != null && (describe.contains("红包群") || describe.contains("超级红包"))) {
            //红包群
            params.put("type", 1);
        } else {
            //视频广告
            params.put("type", 3);
        }
        params.put("dspId", dspId);

        RetrofitRequest.INSTANCE.sendGetRequest("/guoyuan/daily/add/video", params, new Subscriber<Object>() {
            @Override
            public void onResult(@NonNull Object t) {
                isAdClose = true;
                if (rewardListener != null) {
                    rewardListener.getReward(adId, isAdShow, isAdClose, isAdRewardVerify, isAdError, MMAdVideoUtils.INSTANCE.getDspIdLocal(), "");
                }
            }

            @Override
            public void onAfterFailure(int errCode, @NonNull String errMsg) {
                // If the server report fails, the reward is withdrawn: verify goes back to false
                // and the listener gets the fixed reason code.
                isAdClose = true;
                isAdRewardVerify = false;
                if (rewardListener != null) {
                    rewardListener.getReward(adId, isAdShow, isAdClose, isAdRewardVerify, isAdError, MMAdVideoUtils.INSTANCE.getDspIdLocal(), "1113");
                }
            }
        });
    }

    public static int playVideoAdRemainSpace() {
        // With nothing stored, the default 0 makes the elapsed time the whole epoch in seconds, so
        // the result is negative for any ordinary configured gap.
        long localTimestamp = (long) MultiChannelSharedUtil.getParam(GameApplication.getApplication(), VIDEO_AD_PLAY_SPACE, 0L);
        long doTimestamp = System.currentTimeMillis();
        // Elapsed seconds are truncated. For example, a configured gap of 30 and a display 12.7 s
        // ago give 12, so 18 is returned and load refuses with an 18-second message.
        int space = (int) ((doTimestamp - localTimestamp) / 1000);
        return AppConfigManager.INSTANCE.getVideoAdPlaySpaceTime() - space;
    }

}
