package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.pangle.MediationAdServiceImpl;

/**
 * Entry to the ad mediation service. Loads work without any set-up call first.
 */
public class LGAdManager {

    public static LGMediationAdService getMediationAdService() {
        // Always the same shared instance.
        return MediationAdServiceImpl.getInstance();
    }
}
