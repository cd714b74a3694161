// Stand-in for the ad-mediation SDK (not served by any registry): reward granted by a shown ad.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean rewardVerify;
    private final float amount;
    private final String rewardName;

    public RewardItem(boolean rewardVerify, float amount, String rewardName) {
        this.rewardVerify = rewardVerify;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    public boolean rewardVerify() { return rewardVerify; }
    public float getAmount() { return amount; }
    public String getRewardName() { return rewardName; }
}
