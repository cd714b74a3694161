/*
 * Base callback for ad events: subclasses must handle close, show, click and error, while load,
 * reward, caching and time-over default to no-ops.
 */
package com.draravik.base.ad.base.impl;

public abstract class MMAdListener {

    public void onAdLoad(){}

    public void onRewardVerify(){}

    public void onVideoCached(){}

    public void onAdTimeOver(){ }

    public abstract void onAdClose();

    public abstract void onAdViewShow();

    public abstract void onAdViewClick();

    public abstract void onAdError(int errorId,String errorMsg);
}
