package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the ad mediation SDK: load answers of a rewarded ad.
 */
public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
