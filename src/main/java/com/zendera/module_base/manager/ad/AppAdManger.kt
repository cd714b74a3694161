/*
 * Singleton that initializes the ad SDK. It resolves a channel from the current user or the app,
 * then passes it with the MSSP app id. Once a user exists, it also passes that user's id.
 */
package com.zendera.module_base.manager.ad

import android.content.Context
import com.draravik.base.ad.AdManager
import com.draravik.base.ad.base.bean.PhoneInfoBean
import com.zendera.module_base.config.BaseManager
import com.zendera.module_base.config.SdkAccount
import com.draravik.base.ad.base.utils.AppUtils
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

/**
 * 广告管理类
 */
class AppAdManger private constructor(){

    private val TAG = "AppAdManger"

    companion object {

        /**
         * Synchronized lazy init means the first caller from any thread builds the one instance,
         * and later calls reuse it.
         */
        val instance: AppAdManger by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            AppAdManger()
        }

        //广告配置文件
        private val AD_CONFIG_FILE = "ad_config_file.txt"
    }

    private var adPlaceMap: HashMap<String, String> = HashMap()

    fun initSdk(context: Context){
        try{
            PhoneInfoBean.initPhoneInfo(context)
            // The user's register channel wins. When there is no user, or the channel is null or
            // empty, the app's own channel is used instead.
            var channel = BaseManager.iUser?.registerChannel
            if(channel.isNullOrEmpty()){
                channel = AppUtils.getAppChannel()
            }


            AdManager.initSdkInfo(SdkAccount.MSSP_APP_ID, channel!!)
            // The user id is only set when a user object exists at init time.
            // UserManager.saveUserInfo sets it again later.
            if(BaseManager.iUser != null){
                AdManager.setUserId(BaseManager.iUser?.userId.toString())
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
