/*
 * Signs a user in through WeChat in two steps: the UMeng share API fetches the platform profile,
 * then that map gets a type field and is posted to the WeChat login endpoint. A returned user is
 * saved, passed to the ad and analytics helpers, and its token goes back to the caller. Every
 * failure reaches the caller through LoginCallBack.loginFailed, with a message or null. Only
 * loginByWeChat is public; loginByWx runs only from its completion callback.
 */
package com.dranero.wdyzc.manager

import android.app.Activity

import com.draravik.base.ad.AdManager
import com.dranero.wdyzc.GameApplication
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.config.TDUtils
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.manager.user.UserVo
import com.draravik.base.retrofit.RetrofitRequest
import com.draravik.base.retrofit.Subscriber
import com.draravik.base.ad.base.utils.AppUtils
import com.draravik.base.ad.base.log.LogUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object LoginManager {
    /**
     * Non-null profile data goes on to the server; null data, cancel and error each end in
     * loginFailed, while onStart only logs.
     */
    fun loginByWeChat(activity: Activity, loginCallBack: LoginCallBack) {
        LogUtils.d(TAG, "loginByWeChat")
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                LogUtils.d(TAG, "onComplete")
                if (data != null) {
                    LogUtils.d(TAG, "map")
                    // The profile map itself becomes the request body, so every field it holds is
                    // sent along with the added type.
                    loginByWx(activity, data as MutableMap<String, Any>, loginCallBack)
                } else {
                    loginCallBack.loginFailed(null)
                }
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                loginCallBack.loginFailed("取消登录")
                LogUtils.d(TAG, "onCancel")
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                loginCallBack.loginFailed("授权失败")
                LogUtils.d(TAG, "onError" + t?.message)
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                LogUtils.d(TAG, "onStart")
            }

        })
    }

    private fun loginByWx(activity: Activity, map: MutableMap<String, Any>, loginCallBack: LoginCallBack) {
        // Adding the key changes the caller's map, which also supplies the openid for the login
        // report below.
        map["type"] = "0"
        RetrofitRequest.sendPostRequest("/login/v1/weixin", map, object : Subscriber<UserVo>() {
            override fun onResult(t: UserVo?) {
                LogUtils.d(TAG, t.toString())
                if (t != null) {
                    BuryingPointConstantUtils.userLoginEvent(t.user_id.toString())
                    UserManager.saveUserInfo(t)
                    // The WeChat authorization held by the share API is deleted only after the
                    // user has been saved.
                    UMShareAPI.get(GameApplication.getApplication()).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null)
                    AdManager.setUserId(t.getUserId())
                    // Fall back to the installed channel when the user has no first channel recorded
                    if (t.appFirstChannel.isNullOrEmpty()) {
                        AdManager.setAppChannel(AppUtils.getAppChannel())
                    } else {
                        AdManager.setAppChannel(t.appFirstChannel)
                    }
                    // The openid comes from the profile map sent in the request, not from the
                    // returned user.
                    TDUtils.getInstance().reportLogin(GameApplication.application, map["openid"].toString())
                    // Success is reported last, after the user store, ad settings and login report
                    // have been updated.
                    loginCallBack.loginSuccess(t.token)


                } else {
                    // A success without a user is a failed login with no message.
                    loginCallBack.loginFailed(null)
                }

            }

            // Server or network failures pass their message, which may be null, straight to the
            // caller.
            override fun onAfterFailure(result: Int, msg: String?) {
                loginCallBack.loginFailed(msg)
                LogUtils.d(TAG, "onAfterFailure")
            }
        })
    }

    /**
     * The caller must accept a null errorMsg, as when the profile map or the returned user is
     * null.
     */
    interface LoginCallBack {
        fun loginFailed(errorMsg: String?)
        fun loginSuccess(token: String)
    }

    const val TAG = "login_tag"
}
