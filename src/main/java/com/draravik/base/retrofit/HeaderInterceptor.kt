/*
 * Adds designVersion, PhoneTime and sign headers to each outgoing request before passing it on.
 * PhoneTime is the current epoch time in milliseconds, read per request.
 */
package com.draravik.base.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().addHeader("designVersion",RetrofitRequest.DESIGN_VERSION)
            .addHeader("PhoneTime", System.currentTimeMillis().toString()).addHeader("sign", Des.getEncryValue()).build())
    }
}
