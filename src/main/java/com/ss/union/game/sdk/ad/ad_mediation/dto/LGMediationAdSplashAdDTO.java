package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * A splash ad request: an optional fallback ad unit, and how long the load may take (ms).
 */
public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String defaultAdRitId;
    /**
     * In milliseconds. A request that never sets this waits 4000 ms (4 s).
     */
    public int timeOut = 4000;
}
