/*
 * Passes the outcome of a POST call to a Subscriber. A transport failure reports the throwable,
 * code -1 and onComplete, and a present body goes to setData.
 */
package com.draravik.base.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendPostRequestCallback internal constructor(private val resultHandler: com.draravik.base.retrofit.Subscriber<*>) :
    Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        resultHandler.onBeforeResult()
        val body = response.body()
        // Retrofit gives a null body for non-2xx statuses, so HTTP errors also end here with code
        // -1.
        if (body == null) {
            resultHandler.onServerError()
            resultHandler.onAfterFailure(-1, null)
            return
        }
        resultHandler.setData(body)
        resultHandler.onComplete()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultHandler.onFailure(t)
        resultHandler.onAfterFailure(-1, null)
        resultHandler.onComplete()
    }
}
