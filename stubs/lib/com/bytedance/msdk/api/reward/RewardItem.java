package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ad mediation SDK: the reward of a watched rewarded ad.
 */
public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
