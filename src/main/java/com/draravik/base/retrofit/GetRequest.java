/*
 * Retrofit GET to a URL the caller gives; map entries become query parameters, and the body comes
 * back raw.
 */
package com.draravik.base.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GetRequest {
    @GET
    Call<ResponseBody> getUrl(@Url String url, @QueryMap Map<String, Object> maps);
}
