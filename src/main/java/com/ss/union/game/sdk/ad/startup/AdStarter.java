package com.ss.union.game.sdk.ad.startup;

import com.ss.union.game.sdk.ad.ad_mediation.AdConstants;
import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * Runs when the ad SDKs' set-up has ended, whether or not it succeeded.
 */
public class AdStarter {

    /**
     * Only logs restart and the initialized state. It runs whether set-up succeeded or not.
     */
    public void start(boolean restart) {
        Logger.log("fun_ad_Mediation 网盟广告", "AdStarter start restart=" + restart + " initialized=" + AdConstants.isInitialized());
    }
}
