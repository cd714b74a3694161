package com.draravik.base.ad

import android.app.Activity

import com.draravik.base.ad.base.MMAdVideoUtils
import com.draravik.base.ad.base.impl.MMAdListener

object SimpleAdUtils {

    /**
     * Turns the MMAdListener events for one show into a single callback with cumulative flags. A
     * flag stays true once set, so each call reports every stage reached so far. Each flag goes to
     * the parameter of its name; the reward verify goes to init, the one that no event names, and
     * desc is the ad's tag.
     */
    fun show(activity: Activity, desc: String, simpleAdListener: SimpleAdListener) {
        var onAdLoad = false
        var onAdShow = false
        var onAdClick = false
        var onAdVerify = false
        var onAdClose = false
        var onAdError = false

        MMAdVideoUtils.show(activity,object : MMAdListener(){
            override fun onAdLoad() {
                super.onAdLoad()

                // Load alone does not notify the listener; it appears in the next event's flags.
                onAdLoad = true


            }

            override fun onAdViewShow() {
                onAdShow = true
                simpleAdListener.AdListener(onAdVerify,onAdLoad,onAdClick,onAdClose,onAdShow,onAdError,desc)

            }

            override fun onAdViewClick() {
                onAdClick = true
                simpleAdListener.AdListener(onAdVerify,onAdLoad,onAdClick,onAdClose,onAdShow,onAdError,desc)

            }

            override fun onRewardVerify() {
                super.onRewardVerify()

                onAdVerify = true
                simpleAdListener.AdListener(onAdVerify,onAdLoad,onAdClick,onAdClose,onAdShow,onAdError,desc)


            }

            override fun onAdClose() {
                onAdClose = true
                simpleAdListener.AdListener(onAdVerify,onAdLoad,onAdClick,onAdClose,onAdShow,onAdError,desc)

            }

            override fun onAdError(code: Int, error: String?) {
                onAdError = true
                simpleAdListener.AdListener(onAdVerify,onAdLoad,onAdClick,onAdClose,onAdShow,onAdError,desc)
            }

        })

    }
}
