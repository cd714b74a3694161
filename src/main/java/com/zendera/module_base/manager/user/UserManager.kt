/*
 * Keeps the current user record in memory and persists it as Gson JSON in shared preferences under
 * SP_USER. Every getter reloads the record from preferences when the cache is null. saveUserInfo
 * writes the cache and the preferences, then pushes the user id to the ad SDK. init loads the
 * record and then always initializes the burying-point and generalize SDKs before reporting
 * app_open. Other methods post a tourist login or an invite code read from the clipboard.
 */
package com.zendera.module_base.manager.user

import android.content.ClipboardManager
import android.content.Context
import com.dallevel.buryingpoint.BuryingPointManager
import com.dallevel.generalize.GeneralizeManager
import com.draravik.base.ad.AdManager
import com.google.gson.Gson
import com.ishumei.smantifraud.SmAntiFraud
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.config.BaseManager
import com.zendera.module_base.config.SdkAccount
import com.zendera.module_base.net.PhoneVo
import com.draravik.base.retrofit.RetrofitRequest
import com.draravik.base.ad.base.utils.AppUtils
import com.zendera.module_base.utils.MultiChannelSharedUtil
import android.text.TextUtils
import java.util.HashMap

object UserManager {
    /**
     * A null value means the record is not loaded yet or was cleared. An empty stored string keeps
     * it null.
     */
    private var userInfo: UserVo? = null
    private const val SP_USER = "sp_user"
    private var onUserInitListener: OnUserInitListener? = null

    /**
     * The stored listener is replaced on every call. onInitLocalSuccess only runs when a stored
     * record exists, but onInitRemoteSuccess runs regardless, so SDK init and app_open happen even
     * with no user.
     */
    fun init(initListener: OnUserInitListener?) {
        onUserInitListener = initListener
        getUserInfo()
        userInfo?.let {
            onInitLocalSuccess()
        }
        onInitRemoteSuccess()
    }

    fun appOpenPoint() {

        init(AppOpenPointListener())
    }

    fun initBuryPoint(){
        try{
            BuryingPointManager.getInstance().setDebug(false)
            GeneralizeManager.getInstance().setDebug(false)

            // With no stored user, planId becomes "". getUserId() is then null, and toString()
            // passes the text "null" as the user id.
            var planId = getUserInfo()?.planId ?: ""
            var appFirstChannel = getUserInfo()?.appFirstChannel
            if (appFirstChannel.isNullOrEmpty()) {
                appFirstChannel = AppUtils.getAppChannel()
            }
            BuryingPointManager.getInstance()
                    .init(
                            BaseManager.applicationContext,
                            SdkAccount.MSSP_APP_ID,
                            getUserId().toString(),
                            AppUtils.getAppChannel(),
                            appFirstChannel,
                            planId
                    )
            // Both SDKs get the same app id, user id and channels. This one also receives the
            // anti-fraud device id and the app version name.
            GeneralizeManager.getInstance()
                    .init(
                            BaseManager.applicationContext,
                            SdkAccount.MSSP_APP_ID,
                            getUserId().toString(),
                            AppUtils.getAppChannel(),
                            appFirstChannel,
                            SmAntiFraud.getDeviceId(),
                            AppUtils.getVersionName(BaseManager.applicationContext),
                            true
                    )
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun onInitLocalSuccess() {

    }

    fun onInitRemoteSuccess() {
        // initBuryPoint runs first, so app_open is reported after both SDKs were initialized with
        // the current user.
        initBuryPoint()
        BuryingPointConstantUtils.app_open(BaseManager.applicationContext)
    }

    fun onInitFailed() {

    }

    fun clearUserInfo() {
        // Both the cache and the stored JSON are cleared. Getters then find an empty string and
        // return null until saveUserInfo runs again.
        userInfo = null
        MultiChannelSharedUtil.setParam(BaseManager.applicationContext, SP_USER, "");
    }
    fun getQQCode(): String? {
        // Uses the same lazy load as getUserInfo, so a call before any other access still reads
        // the persisted record.
        if(userInfo == null) {
            val json = MultiChannelSharedUtil.getParam(BaseManager.applicationContext, SP_USER, "") as String;
            if (!TextUtils.isEmpty(json)) {
                userInfo =
                    Gson().fromJson(json, UserVo::class.java)
            }
        }
        return userInfo?.qqCode
    }
    fun getQQJumpKey(): String? {
        if(userInfo == null) {
            val json = MultiChannelSharedUtil.getParam(BaseManager.applicationContext, SP_USER, "") as String;
            if (!TextUtils.isEmpty(json)) {
                userInfo =
                    Gson().fromJson(json, UserVo::class.java)
            }
        }
        return userInfo?.qqJumpKey
    }

    fun getUserId(): Int? {
        if(userInfo == null) {
            val json = MultiChannelSharedUtil.getParam(BaseManager.applicationContext, SP_USER, "") as String;
            if (!TextUtils.isEmpty(json)) {
                userInfo =
                    Gson().fromJson(json, UserVo::class.java)
            }
        }
        return userInfo?.user_id
    }

    fun getUserInfo(): UserVo? {
        if(userInfo == null) {
            val json = MultiChannelSharedUtil.getParam(BaseManager.applicationContext, SP_USER, "") as String;
            if (!TextUtils.isEmpty(json)) {
                userInfo =
                        Gson().fromJson(json, UserVo::class.java)
            }
        }
        return userInfo
    }

    fun isNewUser(): Boolean {
        val userInfo = getUserInfo()
        // True only when newUser is exactly 1. A value of 0, any other value, or no record all
        // give false.
        return userInfo != null && userInfo.newUser == 1
    }

    fun isLogin(): Boolean {
        val userInfo = getUserInfo()
        return if (userInfo != null) {
            // A value of 0 counts as logged in; only negative values, or no record, count as not
            // logged in.
            userInfo.if_first_time >= 0
        } else false
    }
    fun isShowTT():Boolean{
        val  userInfo = getUserInfo()
        return  if (userInfo != null) {
            userInfo.ifShowTouTiao
        }else{
            false
        }
    }
    fun saveShowTT(){
        // Acts only on the cached object without loading from preferences first. If the cache is
        // null, nothing is set or saved.
        userInfo?.run {
            ifShowTouTiao = true
            saveUserInfo(this)
        }
    }

    fun isSignIn(): Boolean {
        val userInfo = getUserInfo()
        return if (userInfo != null) {
            userInfo.if_sign_in == 1
        } else false
    }

    fun saveUserInfo(userVo: UserVo?) {
        // A null argument is ignored. Otherwise the cache, the preferences and the ad SDK user id
        // are updated, in that order.
        if (userVo != null) {
            userInfo = userVo
            val json = Gson().toJson(userInfo)
            MultiChannelSharedUtil.setParam(BaseManager.applicationContext, SP_USER, json);
            AdManager.setUserId(userVo.userId)
        }
    }

    fun saveAccount(account: String) {
        // Like saveShowTT, this changes the cached record and does nothing when the cache is null.
        userInfo?.run {
            this.account = account
            saveUserInfo(this)
        }
    }

    fun getToken(): String? {
        return getUserInfo()?.token
    }

    fun getTurists(token: String?) {
        // The request always carries apiTokenRequired=true and the PhoneVo device info as a JSON
        // string. The token is only added when non-null, and TuristsSubscriber handles the
        // response.
        val params: MutableMap<String, Any> = HashMap()
        params["apiTokenRequired"] = true
        val phoneVo = PhoneVo()
        phoneVo.initPhone(BaseManager.applicationContext)
        val phoneJson = Gson().toJson(phoneVo)
        params["deviceInfo"] = phoneJson
        if (token != null) {
            params["token"] = token
        }
        RetrofitRequest.sendPostRequest(
                "/login/v1/tourists",
                params, TuristsSubscriber()
        )
    }

    /**
     * 登录后读取剪贴板中的邀请码提交给后台
     */
    fun sendInviteCode(){
        // The clipboard is only read for a logged-in user, as defined by isLogin.
        if(isLogin()){
            getClipText()
        }
    }

    private fun getClipText(){
        val clipboard = BaseManager.applicationContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip()) {
            val clipData = clipboard.primaryClip
            // Only the first clip item is used. A null text becomes the string "null", which fails
            // the prefix check, so nothing is sent.
            val clipText = clipData?.getItemAt(0)?.text.toString()
            if(clipText.startsWith("wadxg&")){

                // For example, "wadxg&ABC123" yields the code "ABC123".
                val code = clipText.substringAfter("wadxg&")
                inputInviteCode(code)
            }
        }
    }

    private fun inputInviteCode(code: String){
        val params: MutableMap<String, Any> = HashMap()
        params["invitationCode"] = code
        // The place value is always 0 for codes submitted from the clipboard.
        params["place"] = 0
        RetrofitRequest.sendPostRequest(
                "/invite/inputInvitationCode",
                params, InviteCodeSubscriber()
        )
    }
}
