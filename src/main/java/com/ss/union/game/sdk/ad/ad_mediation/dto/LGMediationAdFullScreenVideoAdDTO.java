/*
 * Adds to the shared ad request values a video play orientation and the video playback options of
 * a full-screen video ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import com.ss.union.game.sdk.ad.ad_mediation.video.LGMediationAdVideoOption;

/**
 * A full-screen video ad request.
 */
public class LGMediationAdFullScreenVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public int videoPlayOrientation;
    public LGMediationAdVideoOption videoOption;
}
