/*
 * Manages one full-screen interstitial ad as a singleton. showInsertAd either shows a cached ad
 * that is ready, or starts a load that shows the ad once it is cached; preCache loads without
 * showing. The isShowing flag is set and cleared by the shared listener's callbacks and by
 * onDestroy, and it blocks a second show while one is on screen. Events go to whichever
 * MMAdListener the latest show call stored, and the show event is reported through BaseAd's
 * dealReport. The BaseAd overrides return fixed identifiers, plus a dsp id looked up from the
 * shown ad's eCPM.
 */
package com.draravik.base.ad.base

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.draravik.base.ad.base.impl.MMAdListener
import com.draravik.base.ad.base.log.LogUtils
import com.draravik.base.ad.config.AdType
import com.draravik.base.ad.config.SdkConstants
import com.draravik.base.ad.config.SdkConstants.AdReportStatusConstant

/**
 *                              插屏广告
 */
object MMAdInsertUtils : BaseAd() {
    private val tag = "MMAdInsertUtils"
    /**
     * Holds the most recent ad object, and each loadAd call replaces it. The cached callback reads
     * this field, not its own local, so it shows whichever instance is current when caching
     * finishes.
     */
    var mInterstitialFullAd: GMInterstitialFullAd? = null
    var mAdListener: MMAdListener? = null
    /**
     * A single listener instance is reused for every show. It forwards to mAdListener as that
     * field stands when each callback fires.
     */
    private val mListener = object : GMInterstitialFullAdListener {
        override fun onInterstitialFullShow() {
            MMAdInsertUtils.isShowing = true
            LogUtils.d("AdManagerLog", "Insert ad Show")
            MMAdInsertUtils.dealReport(AdReportStatusConstant.AD_SHOW)
        }

        override fun onInterstitialFullShowFail(adError: AdError) {
            MMAdInsertUtils.isShowing = false
            MMAdInsertUtils.mAdListener?.onAdError(adError.code, adError.message)
        }

        override fun onInterstitialFullClick() {
            MMAdInsertUtils.mAdListener?.onAdViewClick()
        }

        override fun onInterstitialFullClosed() {
            MMAdInsertUtils.isShowing = false
            MMAdInsertUtils.mAdListener?.onAdClose()
        }

        override fun onAdLeftApplication() {

        }

        override fun onVideoComplete() {

        }

        // No AdError is supplied here, so the caller receives code -1 with an empty message.
        override fun onVideoError() {
            MMAdInsertUtils.isShowing = false
            MMAdInsertUtils.mAdListener?.onAdError(-1, "")
        }

        override fun onAdOpened() {
            MMAdInsertUtils.isShowing = true
        }

        override fun onRewardVerify(rewardItem: RewardItem) {
            MMAdInsertUtils.mAdListener?.onRewardVerify()
        }

        override fun onSkippedVideo() {

        }
    }
    /**
     * showInsertAd reads this guard. It is true after onInterstitialFullShow or onAdOpened, and
     * false after close, show failure, video error or onDestroy.
     */
    var isShowing = false

    /**
     * Returns silently while an ad is on screen, which keeps the earlier listener. Otherwise it
     * stores the listener before either path runs, so the callbacks of both paths reach it.
     */
    fun showInsertAd(activity: Activity, adListener: MMAdListener?) {
        if (isShowing) {
            return
        }
        mAdListener = adListener
        // A held ad that is ready is shown immediately. If the ad is null or not ready, a fresh
        // load with ifShow = true follows.
        mInterstitialFullAd?.apply {
            if (isReady) {
                showAd(activity)
                setAdInterstitialFullListener(mListener)
                return
            }
        }
        loadAd(activity, true)
    }

    /**
     * Does nothing when a ready ad is already held. Otherwise it loads with ifShow = false, so the
     * ad is only cached for a later showInsertAd.
     */
    fun preCache(activity: Activity) {
        mInterstitialFullAd?.apply {
            if (isReady) {
                return
            }
        }
        loadAd(activity, false)
    }

    /**
     * Builds a new ad and a new slot on every call. The ifShow flag decides whether caching leads
     * to display and whether a load failure is reported.
     */
    private fun loadAd(activity: Activity, ifShow: Boolean) {
        val interstitialFullAd = GMInterstitialFullAd(activity, "102068550")
        mInterstitialFullAd = interstitialFullAd

        val customData: MutableMap<String, String> = HashMap()
        customData["gdt"] = "gdt custom data"
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(600, 600)
            .setVolume(0.5f)
            .setUserID("user123")
            .setCustomData(customData)
            .setRewardName("金币")
            .setRewardAmount(3)
            .setOrientation(2)
            .build()
        interstitialFullAd.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {

            }

            // Display waits for the cached callback rather than onInterstitialFullAdLoad, so an ad
            // is shown only once its data is cached.
            override fun onInterstitialFullCached() {
                if (ifShow) {
                    mInterstitialFullAd!!.showAd(activity)
                    mInterstitialFullAd!!.setAdInterstitialFullListener(mListener)
                }
            }

            // A failed load for a show reaches the caller's listener; a pre-cache failure does not.
            override fun onInterstitialFullLoadFail(adError: AdError) {
                if (ifShow) {
                    mAdListener?.onAdError(adError.code, adError.message)
                }
            }

        })
    }

    /**
     * Destroys the held ad and resets all state, so the next show starts a fresh load.
     */
    fun onDestroy() {
        mInterstitialFullAd?.destroy()
        isShowing = false
        mInterstitialFullAd = null
        mAdListener = null
    }

    override fun getAdId(): String {
        return "14696"
    }

    override fun getId(): String {
        return "10540"
    }

    /**
     * Returns 118 unless both the configured id list and the shown ad's preEcpm are non-empty.
     * preEcpm is parsed as a float and truncated, and an unparsable value gives -1. The first
     * entry whose ecpm times 100 equals that value and whose type is the interstitial label wins.
     * For example, preEcpm "300.5" becomes 300, which matches an entry with ecpm 3.
     */
    override fun getDspId(): Int {
        var dspId: Int = 118
        if (!SdkConstants.getAdIds().isNullOrEmpty()
            && mInterstitialFullAd?.showEcpm != null
            && !mInterstitialFullAd?.showEcpm?.preEcpm.isNullOrEmpty()
        ) {
            val ecpm: Int = mInterstitialFullAd?.showEcpm?.preEcpm?.toFloatOrNull()?.toInt() ?: -1
            for (i in 0 until SdkConstants.getAdIds().size) {
                val item = SdkConstants.getAdIds()[i]
                if (item.ecpm.times(100) == ecpm && item.type == "插屏") {
                    dspId = SdkConstants.getAdIds()[i].dspid
                    break
                }
            }
        }
        LogUtils.d("AdManagerLog", "Insert ad dspId=$dspId")
        return dspId
    }

    override fun getAdType(): AdType {
        return AdType.AD_TYPE_INTERSTITIAL
    }

    override fun getRequestId(): String {
        return PhoneInfoBean.generalRequestId()
    }
}
