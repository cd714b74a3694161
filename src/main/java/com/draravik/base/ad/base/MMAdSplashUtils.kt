/*
 * Loads one splash ad and shows it in a container the caller supplies. show creates a new ad with
 * the shared listener, loads it with a screen-sized image slot and an 8000 ms timeout, and
 * displays it as soon as the load succeeds. Load failure, timeout and show failure all reach the
 * caller's MMAdListener as onAdError, while dismiss and skip both map to onAdClose. The show event
 * is reported through BaseAd's dealReport. onDestroy releases the ad and the listener, and the
 * BaseAd overrides return fixed values.
 */
package com.draravik.base.ad.base

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.draravik.base.ad.base.impl.MMAdListener
import com.draravik.base.ad.base.log.LogUtils
import com.draravik.base.ad.config.AdType
import com.draravik.base.ad.config.SdkConstants.AdReportStatusConstant

/**
 *                              开屏广告
 */
object MMAdSplashUtils : BaseAd() {
    /**
     * The load timeout in milliseconds, passed to the slot. When it expires, onAdLoadTimeout
     * reports error -1.
     */
    private const val AD_TIME_OUT = 8000
    private var mTTSplashAd: GMSplashAd? = null
    private var mmAdListener: MMAdListener? = null
    private val mSplashAdListener = object : GMSplashAdListener {
        override fun onAdShow() {
            LogUtils.d("AdManagerLog", "Splash ad Show")
            MMAdSplashUtils.dealReport(AdReportStatusConstant.AD_SHOW)
            MMAdSplashUtils.mmAdListener?.onAdViewShow()
        }

        override fun onAdShowFail(adError: AdError) {
            MMAdSplashUtils.mmAdListener?.onAdError(adError.code, adError.message)
        }

        override fun onAdClicked() {
            MMAdSplashUtils.mmAdListener?.onAdViewClick()
        }

        override fun onAdDismiss() {
            MMAdSplashUtils.mmAdListener?.onAdClose()
        }

        // A skip ends the ad for the caller just as a dismiss does, so both report onAdClose.
        override fun onAdSkip() {
            MMAdSplashUtils.mmAdListener?.onAdClose()
        }

    }

    /**
     * Each call replaces the stored listener and ad object. The event listener is attached before
     * loading so that the show callbacks are received.
     */
    fun show(activity: Activity, mSplashContainer: ViewGroup, mmAdListener: MMAdListener?) {

        this.mmAdListener = mmAdListener
        mTTSplashAd = GMSplashAd(activity, "102069638")
        mTTSplashAd?.setAdSplashListener(mSplashAdListener)

        val slotSplash = GMAdSlotSplash.Builder()
            .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
            .setTimeOut(AD_TIME_OUT)
            .setSplashButtonType(1)
            .setDownloadType(1)
            .build()
        val loadInfo =
            PangleNetworkRequestInfo("PANGLE_APP_ID", "102069638")
        mTTSplashAd?.loadAd(slotSplash, loadInfo, object : GMSplashAdLoadCallback {
            // onAdLoad is signalled before showAd, so the caller learns of the load before any
            // show callback.
            override fun onSplashAdLoadSuccess() {
                mmAdListener?.onAdLoad()
                mTTSplashAd?.showAd(mSplashContainer)
            }

            override fun onSplashAdLoadFail(adError: AdError) {
                mmAdListener?.onAdError(adError.code, adError.message)
            }

            override fun onAdLoadTimeout() {
                mmAdListener?.onAdError(-1, "加载超时")
            }

        })
    }

    /**
     * Clears both references, so callbacks from a released ad find no listener.
     */
    fun onDestroy() {
        mTTSplashAd?.destroy()
        mmAdListener = null
        mTTSplashAd = null
    }

    override fun getAdId(): String {
        return "14697"
    }

    override fun getId(): String {
        return "10539"
    }

    override fun getDspId(): Int {
        return 121
    }

    override fun getAdType(): AdType {
        return AdType.AD_TYPE_SPLASH
    }

    override fun getRequestId(): String {
        return PhoneInfoBean.generalRequestId()
    }
}
