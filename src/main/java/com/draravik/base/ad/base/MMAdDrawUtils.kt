/*
 * Loads and renders one native express ad, either ahead of time or straight into a container. Both
 * show and preCache go through loadAd. When a container is given and a ready ad is cached, loadAd
 * reuses that ad; otherwise it requests one ad and stores the first result. showNative sets a
 * listener and calls render, and the view is attached only in onRenderSuccess, scaled to the
 * screen width. onResume and onPause forward lifecycle calls to the cached ad, and onDestroy
 * releases both the loader and the ad.
 */
package com.draravik.base.ad.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.draravik.base.ad.base.log.LogUtils
import com.draravik.base.ad.config.AdType
import com.draravik.base.ad.config.SdkConstants.AdReportStatusConstant

object MMAdDrawUtils: BaseAd() {
    private val tag = "MMAdDrawUtils"

    /**
     * Loader from the latest request; each load that cannot reuse a cached ad replaces it.
     */
    private var mTTAdNative: GMUnifiedNativeAd? = null
    /**
     * First ad of the latest non-empty load, shared by show, the lifecycle calls and onDestroy.
     */
    private var nativeAd: GMNativeAd? = null

    /**
     * Either renders a ready cached ad at once or starts a request that renders when it loads.
     */
    fun show(context: Context, adContainer: ViewGroup) {
        loadAd(context, adContainer)
    }

    fun preCache(context: Context) {
        loadAd(context, null)
    }

    private fun loadAd(context: Context, adContainer: ViewGroup?) {
        // A pre-cache passes a null container, so it always requests again even when a ready ad is
        // cached.
        if (adContainer != null && nativeAd != null && nativeAd!!.isReady) {
            showNative(context, adContainer, nativeAd!!)
            return
        }

        // Requests a single ad, with option objects taken from the SDK's option helpers.
        val gmAdSlotNative = GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setAdStyleType(1)
            .setAdCount(1).build()
        mTTAdNative = GMUnifiedNativeAd(context, "102075453")
        mTTAdNative!!.loadAd(gmAdSlotNative, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: MutableList<out GMNativeAd>) {
                // An empty result leaves any previously cached ad in place and shows nothing.
                if (ads.isEmpty()) {
                    return
                }
                nativeAd = ads[0]

                if (adContainer != null) {
                    showNative(context, adContainer, nativeAd!!)
                }
            }

            // Load failures are dropped, so no caller is told and the container stays as it was.
            override fun onAdLoadedFail(adError: AdError) {
            }

        })
    }

    fun onResume() {
        if (nativeAd != null) {
            nativeAd!!.resume()
        }
    }

    fun onPause() {
        if (nativeAd != null) {
            nativeAd!!.onPause()
        }
    }

    private fun showNative(context: Context, adContainer: ViewGroup, ad: GMNativeAd) {
        ad.setNativeAdListener(object : GMNativeExpressAdListener {
            override fun onAdClick() {
            }

            // Only the show event is reported, through dealReport; clicks and render failures do
            // nothing.
            override fun onAdShow() {
                LogUtils.d("AdManagerLog", "Native ad Show")
                dealReport(AdReportStatusConstant.AD_SHOW)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
            }

            override fun onRenderSuccess(width: Float, height: Float) {
                // This reads the rendered ad, not the cached field, which a later load may replace.
                val expressView: View? = ad.expressView
                var viewWidth = FrameLayout.LayoutParams.MATCH_PARENT
                var viewHeight = FrameLayout.LayoutParams.WRAP_CONTENT
                // MATCH_PARENT by WRAP_CONTENT is kept only when the SDK reports exactly those two
                // values; otherwise the view is scaled to the screen width with its aspect ratio
                // kept, e.g. 600 by 300 on a 1080-pixel screen gives 1080 by 540.
                if (width.toInt() != FrameLayout.LayoutParams.MATCH_PARENT || height.toInt() != FrameLayout.LayoutParams.WRAP_CONTENT) {
                    viewWidth = UIUtils.getScreenWidth(context)
                    viewHeight = (viewWidth * height / width).toInt()
                }
                if (expressView != null) {
                    // Detaching the view from any earlier parent is needed because addView throws
                    // for a child that already has a parent.
                    removeFromParent(expressView)
                    val layoutParams = FrameLayout.LayoutParams(viewWidth, viewHeight)
                    // Clears the container so that only this ad's view remains in it.
                    adContainer.removeAllViews()
                    adContainer.addView(expressView, layoutParams)
                }
            }

        })
        // Rendering leads to onRenderSuccess, which is the only place the view is attached.
        ad.render()
    }

    private fun removeFromParent(view: View?) {
        if (view != null) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
    }

    fun onDestroy() {
        // Both objects are released and set to null, so onResume and onPause then do nothing and
        // the next show loads again.
        mTTAdNative?.destroy()
        nativeAd?.destroy()
        mTTAdNative = null
        nativeAd = null
    }

    /**
     * These overrides give BaseAd the fixed identifiers of this native slot; the request id comes
     * from PhoneInfoBean.generalRequestId on each call.
     */
    override fun getAdType(): AdType {
        return AdType.AD_TYPE_INFO;
    }

    override fun getRequestId(): String {
        return PhoneInfoBean.generalRequestId()
    }

    override fun getAdId(): String {
        return "14693"
    }

    override fun getDspId(): Int {
        return 124
    }

    override fun getId(): String {
        return "10543"
    }
}
