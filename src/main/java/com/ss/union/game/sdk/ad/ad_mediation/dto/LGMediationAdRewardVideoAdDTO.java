package com.ss.union.game.sdk.ad.ad_mediation.dto;

import com.ss.union.game.sdk.ad.ad_mediation.video.LGMediationAdVideoOption;

/**
 * A rewarded video ad request: who is rewarded with what.
 */
public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String userID;
    public String rewardName;
    /**
     * AdSlotFactory copies this and rewardName into the ad slot.
     */
    public int rewardAmount;
    public int videoPlayOrientation;
    public LGMediationAdVideoOption videoOption;
    public String mediaExtra;
}
