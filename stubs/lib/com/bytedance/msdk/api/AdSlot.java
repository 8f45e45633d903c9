package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK: the request of one ad; a rewarded ad grants the reward named here.
 */
public class AdSlot {
    public String rewardName;
    public int rewardAmount;
}
