package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the ad mediation SDK: load answers of a full-screen video ad.
 */
public interface TTFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
