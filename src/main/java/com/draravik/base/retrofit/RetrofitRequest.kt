/*
 * Builds one shared OkHttpClient that checks server certificates against the platform's default
 * trust store, adds headers through HeaderInterceptor and applies 30-second timeouts. A Retrofit
 * instance on the log server URL is built over that client. The GET and POST helpers first check
 * connectivity, then enqueue an asynchronous call whose callback hands the outcome to the given
 * Subscriber.
 */
package com.draravik.base.retrofit

import com.draravik.base.ad.AdManager
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitRequest {

    //时间延迟(秒)
    private const val TIME_OUT = 30
    private const val TAG = "okhttp"

    const val DESIGN_VERSION: String = "1.1.2"

    // Platform default trust manager, verifies server certificates against the system CAs
    private val trustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
            factory.init(null as KeyStore?)
            // Takes the first X509TrustManager the factory offers. If there is none, first throws
            // NoSuchElementException and this object fails to initialize.
            factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

    private val sslSocketFactory: SSLSocketFactory = SSLSocketFactoryCompat(trustManager)

    private val headerInterceptor: Interceptor = HeaderInterceptor

    /**
     * All three timeouts use TIME_OUT, so connect, read and write each give up after 30 seconds.
     */
    var client = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, trustManager)
        .addInterceptor(headerInterceptor)
        .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        .build()

    /**
     * The base URL is read once, when this object is first used; later changes to
     * AdManager.getLogServer() are not picked up.
     */
    private val logRetrofit = Retrofit.Builder()
        .baseUrl(AdManager.getLogServer())
        .client(client)
        .build()

    fun <T> sendGetRequest(
        url: String,
        paramMap: Map<String, Any>?,
        resultHandler: com.draravik.base.retrofit.Subscriber<T>
    ) {
        // When offline, no call is made: the handler gets code -1 and onComplete right away, on
        // the caller's thread.
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onAfterFailure(-1, null)
            resultHandler.onComplete()
            return
        }

        val request = logRetrofit.create(GetRequest::class.java)
        // A null paramMap becomes an empty map, so getUrl always receives a non-null map.
        val params = paramMap ?: hashMapOf<String, Any>()
        val mCall = request.getUrl(url, params)
        // enqueue returns at once, and the result arrives later through SendGetRequestCallback.
        mCall.enqueue(SendGetRequestCallback(resultHandler))
    }

    fun <T> sendPostRequest(
        url: String,
        paramMap: Map<String, Any>?,
        resultHandler: com.draravik.base.retrofit.Subscriber<T>
    ) {

        // This is the same offline check as sendGetRequest, reporting -1 before any request is
        // built.
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onAfterFailure(-1, null)
            resultHandler.onComplete()
            return
        }

        val request = logRetrofit.create(PostRequest::class.java)
        val params = paramMap ?: hashMapOf<String, Any>()
        val mCall = request.postMap(url, params)
        mCall.enqueue(SendPostRequestCallback(resultHandler))
    }

}
