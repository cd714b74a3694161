package com.zendera.module_base.listener.abs;

/**
 * Told of each stage of a reward video: shown, closed, reward verified, error, the dspId of the
 * platform that served it, and a message ("frequently" when played too soon).
 */
public abstract class OnGetRewardListener {

    public abstract void getReward(String adId, boolean isShow, boolean isClose, boolean isRewardVerify, boolean isError, int dspId, String msg);
}
