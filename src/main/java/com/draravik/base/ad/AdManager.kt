/*
 * Holds process-wide ad settings: the application, the debug flag, app id, channel, user id and
 * oaid, plus fixed ad-unit identifiers. init must run first. It starts GMAdManagerHolder, stores
 * the application and flag, then has SdkConstants load from the application. The setters fill in
 * app and user details at any time after that, and the debug flag decides which address
 * getLogServer returns.
 */
package com.draravik.base.ad

import android.app.Application

import com.draravik.base.ad.config.GMAdManagerHolder
import com.draravik.base.ad.config.SdkConstants

object AdManager {

    const val TAG = "AdManagerLog"
    /**
     * Null until init runs, and getApplication returns it unchanged.
     */
    var mApplication: Application? = null
    /**
     * Defaults to true, so getLogServer returns the test server until init passes false.
     */
    var isDebug = true

    /**
     * Empty until initSdkInfo runs; setAppChannel can later replace the channel on its own.
     */
    var mAppId:String = ""
    var mAppChannel:String = ""
    var mUserId = ""
    var mOaid = ""


    private const val SERVER_LOG = "http://log.example/"
    private const val SERVER_LOG_DEBUG = "http://log-test.example/"


    const val AD_VIDEO = "YOUR_VIDEO_AD_UNIT_ID"//激励视频广告位
    const val AD_SPLASH = "YOUR_SPLASH_AD_UNIT_ID"
    const val AD_BANNER = "YOUR_BANNER_AD_UNIT_ID"
    const val AD_DRAW = "YOUR_DRAW_AD_UNIT_ID"
    const val AD_INSTERT = "YOUR_INSERT_AD_UNIT_ID"
    const val CSJ_AD_ID = "YOUR_CSJ_APP_ID" //穿山甲的
    const val VIDEO_GROUP_ID = "307"//激励视频广告位
    const val VIDEO_AD_ID = "14695"//激励视频广告位
    const val VIDEO_ID = "10541"//激励视频广告位

    const val SPLASH_GROUP_ID = "309"
    const val SPLASH_AD_ID = "14697"
    const val SPLASH_ID = "10539"

    const val BANNDER_GROUP_ID = "306"
    const val BANNER_AD_ID = "14694"
    const val BANNER_ID = "10542"

    const val DRAW_GROUP_ID = "305"
    const val DRAW_AD_ID = "14693"
    const val DRAW_ID = "10543"

    const val INSERT_GROUP_ID = "308"
    const val INSERT_AD_ID = "14696"
    const val INSERT_ID = "10540"

    const val AD_NAME = "我的养殖场"

    fun getApplication(): Application? {
        return mApplication
    }

    /**
     * For example, init(app, false) makes this return SERVER_LOG.
     */
    fun getLogServer(): String {
        return if (isDebug) SERVER_LOG_DEBUG else SERVER_LOG
    }

    /**
     * The fields are assigned only after GMAdManagerHolder.init returns, and SdkConstants.loadBean
     * runs last, once they are set.
     */
    fun init(application: Application, isdebug: Boolean) {

        GMAdManagerHolder.init(application, isdebug)
        this.mApplication = application
        this.isDebug = isdebug

        SdkConstants.loadBean(application)
    }

    /**
     * Overwrites both values; a later setAppChannel replaces only the channel.
     */
    fun initSdkInfo(appId:String,appChannel:String){
        this.mAppId = appId
        this.mAppChannel = appChannel
    }

    fun setUserId(userId: String) {
        this.mUserId = userId
    }

    fun setOaid(oaid: String) {
        mOaid = oaid
    }

    fun setAppChannel(channel:String){
        this.mAppChannel = channel
    }



}
