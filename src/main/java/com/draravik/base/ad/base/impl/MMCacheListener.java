package com.draravik.base.ad.base.impl;

/**
 * 预缓存接口
 */
public interface MMCacheListener {
    /**
     * 预缓存成功
     * @param size 缓存的个数
     */
    void onCached(int size);

    /**
     * 预缓存失败
     */
    void onCacheFailed();
}
