package com.draravik.base.ad;

/**
 * One callback carries every ad event as boolean flags, plus the ad's tag.
 */
public interface SimpleAdListener {
    /**
     * isLoaded 广告加载完成
     * isClicked 广告被点击
     * isClosed 广告被关闭
     * isShow 广告显示
     * isFail 广告加载失败
     */
    void AdListener(boolean init, boolean isLoaded, boolean isClicked, boolean isClosed, boolean isShow, boolean isFail,String adTag);


}
