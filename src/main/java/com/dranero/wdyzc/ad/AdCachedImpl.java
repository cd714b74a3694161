/*
 * Reports to the server which ad platform filled the ad cache. An instance is passed to the
 * reward-video preCache call in SimpleRewardVideoAdUtils, and onCached sends the platform id once
 * in a GET request whose result and failure are ignored. A failed cache does nothing.
 */
package com.dranero.wdyzc.ad;

import androidx.annotation.NonNull;

import com.draravik.base.ad.base.impl.MMCacheListener;
import com.draravik.base.retrofit.RetrofitRequest;
import com.draravik.base.retrofit.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class AdCachedImpl implements MMCacheListener {
    private static AdCachedImpl impl;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static AdCachedImpl getInstance() {
        if (impl == null)
            impl = new AdCachedImpl();
        return impl;
    }

    @Override
    public void onCached(int platformId) {
        //平台广告已进入缓存 回传接口无需关键参数 尝试一次即可 不需要重复调用
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", platformId);
        RetrofitRequest.INSTANCE.sendGetRequest("/guoyuan/daily/add/ssp", params, new Subscriber<Object>() {
            @Override
            public void onAfterFailure(int errCode, @NonNull String errMsg) {
                super.onAfterFailure(errCode, errMsg);
            }

            @Override
            public void onResult(@NonNull Object object) {
            }
        });
    }

    @Override
    public void onCacheFailed() {
    }
}
