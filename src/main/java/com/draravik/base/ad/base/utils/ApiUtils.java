/*
 * Builds the parameter maps sent to the ad server. Every map carries the app id from AdManager.
 * The ad-request forms add a signature and a device-parameter blob under "q", encrypted with a key
 * built from the slot id. The report form instead serialises a LogUploadBean to JSON with Gson and
 * encrypts it with the app id. Each call returns a new HashMap.
 */
package com.draravik.base.ad.base.utils;

import com.draravik.base.ad.AdManager;
import com.draravik.base.ad.base.bean.LogUploadBean;
import com.draravik.base.ad.base.bean.PhoneInfoBean;
import com.draravik.base.ad.config.AdType;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建API参数辅助类
 *
 */
public class ApiUtils {

    /**
     * 聚合SDK 接口参数
     *
     * @param adwayId 广告位id
     * @return 需要组合的参数
     */
    public static Map<String, Object> getJuheApi(String adwayId) {
        Map<String, Object> apiParam = new HashMap<>();
        //设置 【AppId】
        apiParam.put("appId", AdManager.INSTANCE.getMAppId());
        //广告位Id
        apiParam.put("adwayid", adwayId);
        //签名
        apiParam.put("sign", SecurityUtils.MD5("SIGN_KEY_PLACEHOLDER" + AdManager.INSTANCE.getMAppId()));
        //DES加密
        String appParam = SecurityUtils.encoderByDES(PhoneInfoBean.getGeneralParam(AdManager.INSTANCE.getApplication()), "SIGN_KEY_PLACEHOLDER" + adwayId);
        apiParam.put("q", appParam);
        return apiParam;
    }

    /**
     * 聚合SDK 接口参数
     *
     * @param adGroupId 集团广告位
     * @param adwayId   广告位id
     * @param adType    类型，非0时作为 groupId 上传
     * @return 需要组合的参数
     */
    public static Map<String, Object> getJuheApi(String adGroupId, String adwayId, int adType) {
        Map<String, Object> apiParam = new HashMap<>();
        //设置 【AppId】
        apiParam.put("appId", AdManager.INSTANCE.getMAppId());
        //广告位Id
        apiParam.put("adwayid", adGroupId);
        // 媒体自己的广告位id
        apiParam.put("adCodeId", adwayId);
        // An adType of 0 leaves "groupId" out of the map, so the server sees no such key rather
        // than a zero.
        if (adType != 0) {
            apiParam.put("groupId", adType);
        }
        //签名
        apiParam.put("sign", SecurityUtils.MD5("SIGN_KEY_PLACEHOLDER" + AdManager.INSTANCE.getMAppId()));
        //DES加密
        String appParam = SecurityUtils.encoderByDES(PhoneInfoBean.getGeneralParam(AdManager.INSTANCE.getApplication()), "SIGN_KEY_PLACEHOLDER" + adGroupId);
        apiParam.put("q", appParam);
        return apiParam;
    }


    /**
     * 组装上报日志信息
     * @param id         广告位代码
     * @param adSlotId            广告位id
     * @param channelId           广告渠道id
     * @param ac                  上报类型
     * @param reqId               请求id，"_" 前为请求时间
     * @param type:               广告类型，为空时按信息流处理
     * @return 需要组合的参数
     */
    public static Map<String, Object> getOtherReportApi(String id, String adSlotId, int channelId, int ac, String reqId, AdType type) {
        Map<String, Object> apiParam = new HashMap<>();
        String appId = AdManager.INSTANCE.getMAppId();
        LogUploadBean bean = PhoneInfoBean.getLogUploadBean(AdManager.INSTANCE.getApplication(), channelId, AdManager.INSTANCE.getMAppChannel());
        bean.setReqid(reqId);
        // reqtime is the text before the first underscore, so "123_ab" gives "123". Without an
        // underscore the whole reqId is used. A null reqId throws inside this try, and reqtime
        // stays unset while the rest of the report is still built.
        try {
            bean.setReqtime(reqId.split("_")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setAc(ac + "");
        // A null type is reported with AD_TYPE_INFO's value.
        bean.setAdType("" + (type == null ? AdType.AD_TYPE_INFO : type).getValue());
        bean.setAdSlotId(adSlotId);
        String encodeStr = new Gson().toJson(bean);
        // Unlike getJuheApi, the DES key here is the plain app id, with no prefix.
        String appParam = SecurityUtils.encoderByDES(encodeStr, appId);

        // These plain fields repeat values that are also set on the bean inside the encrypted "q":
        // ac and adSlotId directly, and channelId through getLogUploadBean.
        apiParam.put("id", id);
        apiParam.put("ac", ac);
        apiParam.put("adSlotId", adSlotId);
        apiParam.put("channelId", channelId);
        apiParam.put("appId", appId);
        apiParam.put("q", appParam);
        return apiParam;
    }

    /**
     * 聚合SDK 返回参数
     *
     * @return 需要组合的参数
     */
    public static Map<String, Object> getJuheAppId() {
        Map<String, Object> apiParam = new HashMap<>();
        //设置 【AppId】
        apiParam.put("appId", AdManager.INSTANCE.getMAppId());
        return apiParam;
    }
}
