/*
 * Retrofit form-encoded POST to a URL the caller gives; each map entry is sent as a form field,
 * and the body comes back raw.
 */
package com.draravik.base.retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostRequest {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMap(@Url String url, @FieldMap Map<String,Object> params);
}
