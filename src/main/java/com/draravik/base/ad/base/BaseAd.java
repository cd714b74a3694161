/*
 * Base type for a loaded ad that reports ad events to the server. Subclasses supply the ids, DSP
 * id and ad type. dealReport reads them, has ApiUtils build the request map, adds the user id from
 * AdManager and posts the map asynchronously to /app/ad/juhelog, only logging the outcome.
 */
package com.draravik.base.ad.base;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.base.bean.AdReportResult;
import com.draravik.base.ad.base.log.LogUtils;
import com.draravik.base.ad.base.utils.ApiUtils;
import com.draravik.base.ad.config.AdType;
import com.draravik.base.retrofit.RetrofitRequest;
import com.draravik.base.retrofit.Subscriber;

import java.util.Map;

public abstract class BaseAd {

    public abstract String getId();

    public abstract AdType getAdType();

    public abstract int getDspId();

    public abstract String getRequestId();

    public abstract String getAdId();

    public void dealReport(int action) {
        // 构建上传数据
        Map<String, Object> jsonMap = ApiUtils.getOtherReportApi(getId(), getAdId(), getDspId(), action, getRequestId(), getAdType());
        // uid is put after the map is built, so it replaces any uid entry the map already holds.
        jsonMap.put("uid", AdManager.INSTANCE.getMUserId());
        // 发起请求
        RetrofitRequest.INSTANCE.sendPostRequest("/app/ad/juhelog", jsonMap, new Subscriber<AdReportResult>() {
            @Override
            public void onResult(AdReportResult result) {
                LogUtils.d("AdManagerLog", "上报成功");
            }

            @Override
            public void onAfterFailure(int error, String msg) {
                // The inherited failure handling runs first, then this log line.
                super.onAfterFailure(error, msg);
                LogUtils.i("AdManagerLog", "上报失败");
            }
        });
    }
}
