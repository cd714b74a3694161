package com.zendera.module_base.manager

import com.draravik.base.retrofit.RetrofitRequest
import com.draravik.base.retrofit.Subscriber

/**
 * The app's configuration from the server, kept in memory once fetched.
 */
object AppConfigManager {

    class AppConfigVo {
        var videoAdPlaySpaceTime = 0
    }

    private var appConfig = AppConfigVo()

    fun getAppConfig() {
        RetrofitRequest.sendGetRequest("/app/config", null, object : Subscriber<AppConfigVo>() {
            override fun onResult(t: AppConfigVo?) {
                if (t != null) {
                    appConfig = t
                }
            }
        })
    }

    /**
     * Seconds that must pass between two reward videos; 0 until the config arrives.
     */
    fun getVideoAdPlaySpaceTime(): Int {
        return appConfig.videoAdPlaySpaceTime
    }
}
