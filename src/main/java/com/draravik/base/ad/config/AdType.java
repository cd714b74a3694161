/*
 * Enum of ad formats, each carrying an int code; getAdType maps a code back to one constant.
 */
package com.draravik.base.ad.config;

public enum AdType {

    AD_TYPE_BANNER(1), // 横幅广告
    AD_TYPE_INTERSTITIAL(2), // 插屏广告
    AD_TYPE_SPLASH(3), // 开屏广告
    AD_TYPE_INFO(4), // 信息流广告
    AD_TYPE_INFO_ONLY_DATA(4), // 信息流广告 (只有数据)
    AD_TYPE_REWARD_VIDEO(8), // 激励视频
    AD_TYPE_FULL_SCREEN_VIDEO(9), // 全屏视频
    AD_TYPE_LITTLE(4),// 小广告
    AD_TYPE_DRAW_VIDEO(10) // Draw 视频广告
    ;

    private int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Several constants share code 4, and this switch returns AD_TYPE_INFO for it; codes 9 and 10
     * and any unlisted code yield null, so callers must check the result.
     */
    public static AdType getAdType(int value) {
        switch (value) {
            case 1:
                return AD_TYPE_BANNER;
            case 2:
                return AD_TYPE_INTERSTITIAL;
            case 3:
                return AD_TYPE_SPLASH;
            case 4:
                return AD_TYPE_INFO;
            case 8:
                return AD_TYPE_REWARD_VIDEO;
        }
        return null;
    }

}
