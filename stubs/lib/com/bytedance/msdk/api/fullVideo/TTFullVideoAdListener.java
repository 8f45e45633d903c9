package com.bytedance.msdk.api.fullVideo;

/**
 * Stand-in for the ad mediation SDK: events of a shown full-screen video ad.
 */
public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
