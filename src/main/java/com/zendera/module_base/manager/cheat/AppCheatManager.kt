package com.zendera.module_base.manager.cheat

import android.os.Handler
import android.os.Looper
import com.draravik.base.retrofit.RetrofitRequest
import com.draravik.base.retrofit.Subscriber
import com.google.gson.Gson
import com.zendera.module_base.config.BaseManager
import com.zendera.module_base.net.PhoneVo

/**
 * Asks the server whether this device is flagged for cheating.
 */
class AppCheatManager private constructor() {

    companion object {
        private val instance = AppCheatManager()

        @JvmStatic
        fun getInstance(): AppCheatManager {
            return instance
        }
    }

    /**
     * back gets the server's verdict on the main thread; a failed request counts as not flagged.
     */
    fun isCheatDevice(back: (Boolean) -> Unit) {
        val phone = PhoneVo()
        phone.initPhone(BaseManager.getApplicationContext())
        val params: Map<String, Any> = mapOf("deviceInfo" to Gson().toJson(phone))
        RetrofitRequest.sendPostRequest("/app/cheat/check", params, object : Subscriber<Boolean>() {
            override fun onResult(t: Boolean?) {
                back(t == true)
            }

            override fun onAfterFailure(code: Int, msg: String?) {
                super.onAfterFailure(code, msg)
                Handler(Looper.getMainLooper()).post { back(false) }
            }
        })
    }
}
