package com.bytedance.msdk.api.splash;

/**
 * Stand-in for the ad mediation SDK: events of a shown splash ad.
 */
public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
