/*
 * Loads and shows one banner ad through the ad SDK, either ahead of time or on demand into a
 * container. Both preCache and showBanner go through loadAd, which replaces the shared
 * mTTBannerViewAd and attaches its view in onAdLoaded only when a container was passed. showBanner
 * reuses the cached banner when it reports ready. Show, click, close and show-failure events go to
 * whatever listener mmAdListener holds when they fire, and a show is also reported through
 * dealReport. onDestroy releases the banner and clears the listener, so the next show must load
 * again.
 */
package com.draravik.base.ad.base

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.draravik.base.ad.base.impl.MMAdListener
import com.draravik.base.ad.base.log.LogUtils
import com.draravik.base.ad.config.AdType
import com.draravik.base.ad.config.SdkConstants.AdReportStatusConstant

object MMAdBannerUtils: BaseAd() {
    private val tag = "MMAdBannerUtils"

    /**
     * Shared by preCache and showBanner; each loadAd call replaces it with a new banner object, so
     * only the latest request is kept.
     */
    var mTTBannerViewAd: GMBannerAd? = null
    /**
     * Set by each showBanner and read by the SDK callbacks at the moment they fire, so a banner
     * loaded earlier reports to the listener of the latest show; cleared by onDestroy.
     */
    var mmAdListener: MMAdListener? = null

    /**
     * 显示广告，如果预请求成功则直接显示，失败则重新请求一遍显示
     * adContainer 需要显示的父布局
     */
    fun showBanner(activity: Activity, adContainer: ViewGroup, mmAdListener: MMAdListener?) {
        // Stored before either branch so that events from an already registered banner reach this
        // caller.
        this.mmAdListener = mmAdListener
        // A ready pre-cached banner is attached at once, taken first from a container that still
        // holds it. Otherwise a new request attaches it in onAdLoaded.
        if (mTTBannerViewAd != null && mTTBannerViewAd!!.isReady) {
            (mTTBannerViewAd!!.bannerView.parent as? ViewGroup)?.removeView(mTTBannerViewAd!!.bannerView)
            adContainer.addView(mTTBannerViewAd!!.bannerView)
        } else {
            // 重新请求广告
            loadAd(activity, adContainer)
        }
    }

    fun preCache(activity: Activity) {
        // A null container makes onAdLoaded leave the banner unattached in mTTBannerViewAd for a
        // later showBanner.
        loadAd(activity, null)
    }

    private fun loadAd(activity: Activity, adContainer: ViewGroup?) {
        val builder: GMAdSlotGDTOption.Builder = GMAdOptionUtil.getGMAdSlotGDTOption()
        // Logo box of 40 by 13 dp converted to pixels, pinned to the top.
        val gdtLogoParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            UIUtils.dip2Px(activity, 40f).toInt(),
            UIUtils.dip2Px(activity, 13f).toInt(),
            Gravity.TOP
        )

        // The image size is the full screen width by 40 dp in pixels, e.g. 1080 by 120 at a
        // density of 3.0.
        val gmAdSlotBanner = GMAdSlotBanner.Builder()
            .setBannerSize(6)
            // banner的实际尺寸
            .setImageAdSize(
                UIUtils.getScreenWidth(activity),
                UIUtils.dip2Px(activity, 40f).toInt()
            ) // 以像素为单位
            .setGMAdSlotGDTOption(builder.setNativeAdLogoParams(gdtLogoParams).build())
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
            .setMuted(true)
            .build()

        mTTBannerViewAd = GMBannerAd(activity, "102075874")
        // The event listener is registered before loadAd, so events from this banner are not
        // missed.
        mTTBannerViewAd?.setAdBannerListener(object : GMBannerAdListener {
            override fun onAdOpened() {

            }

            override fun onAdLeftApplication() {

            }

            override fun onAdClosed() {
                mmAdListener?.onAdClose()
            }

            override fun onAdClicked() {
                mmAdListener?.onAdViewClick()
            }

            // A show is reported to dealReport as well as to the caller's listener.
            override fun onAdShow() {
                LogUtils.d("AdManagerLog", "Banner ad Show")
                dealReport(AdReportStatusConstant.AD_SHOW)
                mmAdListener?.onAdViewShow()
            }

            override fun onAdShowFail(adError: AdError) {
                mmAdListener?.onAdError(adError.code, adError.message)
            }

        })

        mTTBannerViewAd?.loadAd(gmAdSlotBanner, object : GMBannerAdLoadCallback {
            override fun onAdLoaded() {
                // The captured container is null for a pre-cache, so the loaded view stays in
                // mTTBannerViewAd until showBanner attaches it.
                if (adContainer != null) {
                    adContainer.addView(mTTBannerViewAd!!.bannerView)
                }
            }

            // A failed load for a show is passed to onAdError too; a pre-cache failure reaches no listener.
            override fun onAdFailedToLoad(adError: AdError) {
                if (adContainer != null) {
                    mmAdListener?.onAdError(adError.code, adError.message)
                }
            }
        })
    }

    fun onDestroy() {
        // With the field null, the ready check in showBanner fails and a new request is made.
        mTTBannerViewAd?.destroy()
        mTTBannerViewAd = null
        mmAdListener = null
    }

    /**
     * These overrides give BaseAd the fixed identifiers of this banner slot; the request id comes
     * from PhoneInfoBean.generalRequestId on each call.
     */
    override fun getAdType(): AdType {
        return AdType.AD_TYPE_BANNER;
    }

    override fun getRequestId(): String {
        return PhoneInfoBean.generalRequestId()
    }

    override fun getAdId(): String {
        return "14694"
    }

    override fun getDspId(): Int {
        return 126
    }

    override fun getId(): String {
        return "10542"
    }
}
