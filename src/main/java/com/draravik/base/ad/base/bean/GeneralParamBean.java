/*
 * Carries the common device and app parameters as string fields plus one int version code. Values
 * go in only through setters and leave the object through serialization, which reads the fields by
 * name.
 */
package com.draravik.base.ad.base.bean;

import java.io.Serializable;

/**
 * 描述：通用设备参数, filled by PhoneInfoBean and sent as JSON.
 */
public class GeneralParamBean implements Serializable {

    /**
     * Field names are the keys a field-reading serializer writes, so renaming any field, including
     * the snake_case ones, changes the payload.
     */
    private String imei1;
    /**
     * channelid, channel and appChannel are three separate fields, each filled by its own setter.
     */
    private String channelid;
    private String channel;
    private String mac;
    private String oaid;
    /**
     * imei and imei1 are separate fields, each set on its own.
     */
    private String imei;
    private String os;
    private String androidId;
    /**
     * Coordinates are held as text, not numbers.
     */
    private String longitude;
    private String latitude;
    private String app_version_name;
    /**
     * Unlike the string fields, which stay null when never set, this stays 0.
     */
    private int app_version_code;
    private String appChannel;
    private String uid;

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public void setApp_version_code(int app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
