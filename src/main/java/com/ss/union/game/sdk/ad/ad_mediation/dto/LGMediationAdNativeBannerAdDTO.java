package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * A banner ad request; refreshTime in seconds.
 */
public class LGMediationAdNativeBannerAdDTO extends LGMediationAdBaseConfigAdDTO {
    /**
     * How many ads to request at once.
     */
    public int requestAdCount;
    /**
     * Seconds between refreshes, as the class comment says.
     */
    public int refreshTime;
    public boolean allowShowCloseBtn;
}
