package com.draravik.base.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.base.log.LogUtils;
import com.draravik.base.ad.base.utils.HardwareUtils;
import com.draravik.base.retrofit.result.HttpResult;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Receives one request's outcome. T is read from the subclass's type argument, so subclasses
 * name it directly (new Subscriber<UserVo>() {...}). onResult and a server's refusal
 * (resultCode not 0) are delivered on the main thread; transport failures come on the calling
 * thread.
 */
public abstract class Subscriber<T> {

    private static final String TAG = "Subscriber";

    public abstract void onResult(T t);

    public boolean isNetDisconnected() {
        Context context = AdManager.INSTANCE.getApplication();
        return context != null && !HardwareUtils.IsNetWorkEnable(context);
    }

    public void onBeforeResult() {
    }

    public void onServerError() {
        LogUtils.e(TAG, "server error");
    }

    public void onFailure(Throwable t) {
        LogUtils.e(TAG, "request failed: " + t.getMessage());
    }

    public void onAfterFailure(int code, String msg) {
        LogUtils.i(TAG, "failure " + code + ": " + msg);
    }

    public void onComplete() {
    }

    /**
     * Reads the {resultCode, msg, obj} envelope: code 0 hands obj, parsed as T by NetworkDataDeal,
     * to onResult; any other code, or a body that is not the envelope, goes to onAfterFailure.
     */
    public void setData(ResponseBody body) {
        HttpResult<?> result = null;
        String json = null;
        try {
            json = body.string();
            result = new Gson().fromJson(json, HttpResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (result == null) {
            main.post(() -> onAfterFailure(-1, null));
        } else if (result.getResultCode() != 0) {
            final HttpResult<?> refusal = result;
            main.post(() -> onAfterFailure(refusal.getResultCode(), refusal.getMsg()));
        } else {
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            final T t = NetworkDataDeal.INSTANCE.rawNetDataToBean(ResponseBody.create(body.contentType(), json), type);
            main.post(() -> onResult(t));
        }
    }
}
