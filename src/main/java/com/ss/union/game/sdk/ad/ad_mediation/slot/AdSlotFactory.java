/*
 * Builds the mediation SDK's AdSlot from a request object; of the two overloads, only the
 * rewarded-video one copies fields from the request, namely the reward name and amount.
 */
package com.ss.union.game.sdk.ad.ad_mediation.slot;

import com.bytedance.msdk.api.AdSlot;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;

/**
 * Turns a request into the mediation SDK's ad slot.
 */
public class AdSlotFactory {

    public static AdSlot createAdSlot(LGMediationAdBaseConfigAdDTO dto) {
        return new AdSlot();
    }

    /**
     * Java picks this overload by the argument's static type, so a reward request held in a
     * base-typed variable goes to the other overload.
     */
    public static AdSlot createAdSlot(LGMediationAdRewardVideoAdDTO dto) {
        AdSlot slot = new AdSlot();
        slot.rewardName = dto.rewardName;
        slot.rewardAmount = dto.rewardAmount;
        return slot;
    }
}
