/*
 * Contract for a loaded full-screen video ad: it reports readiness, shows in an Activity, and is
 * destroyed when done; its playback events go to one callback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * A loaded full-screen video ad.
 */
public interface LGMediationAdFullScreenVideoAd {

    void showFullScreenVideoAd(Activity activity);

    /**
     * Same as the one-argument show, but tags the impression with a GroMore scene and a custom
     * scene name.
     */
    void showFullScreenVideoAd(Activity activity, TTAdConstant.GroMoreRitScenes ritScenes, String customizeRitScenes);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
