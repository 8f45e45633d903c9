package com.bytedance.msdk.api.banner;

/**
 * Stand-in for the ad mediation SDK: events of a shown banner.
 */
public interface TTAdBannerListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();
}
