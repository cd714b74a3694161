/*
 * A singleton that loads and plays rewarded-video ads through the mediation SDK and passes the
 * SDK's events on to the app's listeners. Both show() and preCache() hold the activity through a
 * weak reference. They load at once if the SDK config is ready, and otherwise register a config
 * callback that calls loadAd later. When the load finishes, the callback either plays the ad
 * straight away for a show listener or marks it cached for the next show(). Failures call
 * onDestroy, which clears the shared ad, listeners and dspId.
 */
package com.draravik.base.ad.base

import android.app.Activity
import android.content.pm.ActivityInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.draravik.base.ad.AdManager
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.draravik.base.ad.base.impl.MMAdListener
import com.draravik.base.ad.base.impl.MMCacheListener
import com.draravik.base.ad.base.log.LogUtils
import com.draravik.base.ad.config.AdType
import com.draravik.base.ad.config.SdkConstants
import com.draravik.base.ad.config.SdkConstants.AdReportStatusConstant
import java.lang.ref.WeakReference

/**
 * @Description: 激励视频广告相关代码
 */
object MMAdVideoUtils : BaseAd() {
    private const val VIDEO_AD_PLAY_SPACE = "videoAdPlaySpace"
    private var weakActivity: WeakReference<Activity>? = null//activity的弱引用
    /**
     * Default returned by getDspId when no configured entry matches; onDestroy puts it back to
     * this same value.
     */
    private var mDspId: Int = 60
    private var mttRewardAd: GMRewardAd? = null
    private var mmAdListener: MMAdListener? = null
    private var mmCacheListener: MMCacheListener? = null
    /**
     * True only after a load finishes with a cache listener and no show listener; show() clears it
     * when it plays that ad.
     */
    private var isCached: Boolean = false
    /**
     * Kept as one instance so onDestroy can unregister the same object; it reloads only if an
     * activity was recorded, and passes whatever the weak reference still holds.
     */
    private val mSettingConfigCallback = GMSettingConfigCallback {
        //回调后加载广告
        if (null != weakActivity) {
            loadAd(weakActivity!!.get())
        }
    }

    /**
     * @param activity 展示传入的activity
     * 展示激励视频广告
     */
    fun show(activity: Activity, mmAdListener: MMAdListener?) {
        weakActivity = WeakReference(activity)//设置弱引用
        // The listener must be set before loadAd runs, because the load callback reads it to
        // decide whether to play the ad once it is cached.
        this.mmAdListener = mmAdListener
        if (isCached && mttRewardAd != null) {//已经缓存了则直接展示
            // Cleared before playing, so a second show() loads a fresh ad instead of replaying
            // this one.
            isCached = false
            mttRewardAd!!.setRewardAdListener(mTTRewardedAdListener)
            mttRewardAd!!.showRewardAd(weakActivity!!.get())
        } else {
            if (GMMediationAdSdk.configLoadSuccess()) {//若配置拉取成功则加载
                loadAd(activity)
            } else {
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
            }
        }
    }

    /**
     * 预缓存激励视频广告
     */
    fun preCache(activity: Activity, cacheListener: MMCacheListener?) {
        weakActivity = WeakReference(activity)
        // mmAdListener is left as it is, so an open show listener still causes the cached ad to be
        // played instead of kept.
        mmCacheListener = cacheListener
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(activity)
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    /**
     * @param activity 用于加载和展示广告的activity
     * 加载激励视频
     */
    fun loadAd(activity: Activity?) {
        // Each call destroys the previous ad object, then replaces it.
        mttRewardAd?.destroy()
        // The new ad is bound to the activity given here, and that activity is also used to show
        // it in onRewardVideoCached.
        mttRewardAd = GMRewardAd(activity, "YOUR_REWARD_VIDEO_AD_UNIT_ID")
        //激励视频
        val adSlot = GMAdSlotRewardVideo.Builder()
            .setMuted(true)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setUseSurfaceView(true) //是否使用SurfaceView播放视频广告
            .setUserID(AdManager.mUserId) //用户id
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .build()

        //加载广告
        mttRewardAd?.loadAd(adSlot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                LogUtils.d("AdManagerLog", "激励视频 - onRewardVideoAdLoad")
                // Fires before caching finishes and only reaches the show listener; the cache
                // listener hears nothing until onRewardVideoCached.
                mmAdListener?.onAdLoad()
            }

            override fun onRewardVideoCached() {
                LogUtils.d("AdManagerLog", "激励视频 - 缓存成功")
                // An ad is shown only when show() has set a listener, and a shown ad is not marked
                // cached. preCache() alone just marks the ad cached and reports the dspId.
                if (mmAdListener != null) {
                    mttRewardAd!!.setRewardAdListener(mTTRewardedAdListener)
                    mttRewardAd!!.showRewardAd(activity)
                }
                if (mmCacheListener != null) {
                    // With no show listener this is true and the ad waits for show(); with one it
                    // is false, since the ad was just played above.
                    isCached = mmAdListener == null
                    mmCacheListener?.onCached(getDspId())
                }
            }

            override fun onRewardVideoLoadFail(adError: AdError) {
                LogUtils.d("AdManagerLog", "激励视频 - 缓存失败=>" + adError.message)
                mmAdListener?.onAdError(adError.code, adError.message)
                mmCacheListener?.onCacheFailed()
                // Both listeners are told first, because onDestroy sets them to null.
                onDestroy()
            }
        })
    }

    /**
     * 销毁广告及各种变量
     */
    fun onDestroy() {
        // Unregistering stops a late config callback from starting a load after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
        weakActivity?.clear()
        if (mttRewardAd != null) {
            mttRewardAd!!.destroy()
            mttRewardAd = null
        }
        //置空
        mmAdListener = null
        mmCacheListener = null
        mDspId = 60
    }

    /**
     * Returns the last value worked out, without matching again or logging.
     */
    val dspIdLocal: Int
        get() = mDspId

    /**
     * 获取當前的mDspId
     */
    override fun getDspId(): Int {
        // Example: preEcpm "1500.7" becomes 1500.7, then 1500 after dropping the decimals. A
        // configured entry with ecpm 15 and the rewarded-video type matches because 15 * 100 =
        // 1500. The first match wins. With no match, mDspId keeps its earlier value.
        if (null != SdkConstants.getAdIds() && SdkConstants.getAdIds().isNotEmpty()) {
            if (null != mttRewardAd) {
                val mCurrentEcpm = mttRewardAd!!.showEcpm
                if (null != mCurrentEcpm && mCurrentEcpm.preEcpm != null && mCurrentEcpm.preEcpm.isNotEmpty()) {
                    // Text that is not a number gives null here, so the match is skipped and no
                    // exception is thrown.
                    val ecpm = mttRewardAd!!.showEcpm.preEcpm.toFloatOrNull()
                    if (null != ecpm) {
                        val ecpmInt = ecpm.toInt()
                        for (i in SdkConstants.getAdIds().indices) {
                            val adEcpm = SdkConstants.getAdIds()[i].ecpm
                            if (adEcpm * 100 == ecpmInt &&
                                SdkConstants.getAdIds()[i].type == "激励视频"
                            ) {
                                mDspId = SdkConstants.getAdIds()[i].dspid
                                break
                            }
                        }
                    }
                }
            }
        }
        LogUtils.d("AdManagerLog", "Video ad dspId=$mDspId")
        return mDspId
    }

    override fun getAdType(): AdType {
        return AdType.AD_TYPE_REWARD_VIDEO
    }

    override fun getRequestId(): String {
        return PhoneInfoBean.generalRequestId()
    }

    override fun getAdId(): String {
        return "14695"
    }

    override fun getId(): String {
        return "10541"
    }

    /**
     * 视屏广告 - 广告监听器
     */
    private val mTTRewardedAdListener: GMRewardedAdListener = object : GMRewardedAdListener {
        override fun onRewardVerify(rewardItem: RewardItem) {
            mmAdListener?.onRewardVerify()
        }

        override fun onRewardedAdShow() {
            mmAdListener?.onAdViewShow()
            // Reports the show status through the base class's dealReport, after the app listener
            // has been told.
            dealReport(AdReportStatusConstant.AD_SHOW)
        }

        override fun onRewardClick() {
            mmAdListener?.onAdViewClick()
        }

        override fun onRewardedAdClosed() {
            // The show listener is dropped on close, so a later preCache() keeps its ad cached.
            val listener = mmAdListener
            mmAdListener = null
            listener?.onAdClose()
        }

        override fun onVideoComplete() {

        }

        override fun onVideoError() {
            // -1 is the code this class sends for playback errors, which carry no AdError; a full
            // reset follows, as on a show failure.
            mmAdListener?.onAdError(-1, "onVideoError")
            onDestroy()
        }

        override fun onRewardedAdShowFail(adError: AdError) {
            mmAdListener?.onAdError(adError.code, adError.message)
            // The listener is told first, because onDestroy sets it to null and destroys the ad.
            onDestroy()
        }

        override fun onSkippedVideo() {

        }
    }
}
