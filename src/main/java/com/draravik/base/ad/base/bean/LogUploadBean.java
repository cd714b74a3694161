/*
 * Request bean for behaviour tracking uploads. It extends GeneralParamBean, so it carries the
 * shared device and app fields, and adds ad type, slot id, material id, request id, request time
 * and action flag, all as strings. PhoneInfoBean.getLogUploadBean fills only the inherited fields,
 * so the tracking fields stay null until their setters are called.
 */
package com.draravik.base.ad.base.bean;

import java.io.Serializable;

/**
 * 描述：聚合埋点请求封装
 */
public class LogUploadBean extends GeneralParamBean implements Serializable {

    /**
     * 行为埋点相关 开始============
     *
     */
    private String adType;//广告类型
    private String adSlotId;//广告位id
    private String materialId;//素材id
    private String reqid;//请求id
    private String reqtime;//请求时间
    /**
     * Like the other tracking fields it has no default and no format check here.
     */
    private String ac;//行为标记
    //行为埋点相关 结束------------

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }


    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getReqtime() {
        return reqtime;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

}
