package com.draravik.base.ad.base.impl;

/**
 * 预缓存接口
 */
public interface MMCacheListener {
    /**
     * 预缓存成功
     * @param platformId 缓存广告的平台id
     */
    void onCached(int platformId);

    /**
     * 预缓存失败
     */
    void onCacheFailed();
}
