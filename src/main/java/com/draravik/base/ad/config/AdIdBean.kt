package com.draravik.base.ad.config

/**
 * 广告配置
 * ecpm广告底价
 */
data class AdIdBean(var dspid: Int, var ecpm: Int, var plant: String, var type: String)
