package com.draravik.base.retrofit

import com.draravik.base.retrofit.result.HttpResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody

object NetworkDataDeal {

    /**
     * 处理网络请求原始返回的结果,转换成json对象
     */
    fun <T> rawNetDataToBean(body: ResponseBody, type: Type): T? {
        var json: String? = null
        try {
            json = body.string()
            // Every type is read as the obj of an envelope: for type List<String>, the body is
            // parsed as HttpResult<List<String>>, for UserVo as HttpResult<UserVo>.
            val resultType: Type =
                ParameterizedTypeImpl(HttpResult::class.java, arrayOf(type))
            val mHttpResult = Gson().fromJson<HttpResult<T>>(json, resultType)
            // Only resultCode 0 yields the payload; any other code, or an empty body, returns null.
            if (mHttpResult?.resultCode == 0) {
                return mHttpResult.obj
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // A body that is not JSON at all fails this second reading too, and returns null.
            val error = try { Gson().fromJson(json, HttpResult::class.java) } catch (notJson: JsonSyntaxException) { null }
            if (error != null) {
                val code = error.resultCode
            }
        }

        return null

    }
}
