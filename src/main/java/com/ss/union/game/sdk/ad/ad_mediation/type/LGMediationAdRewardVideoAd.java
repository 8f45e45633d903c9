/*
 * Contract for a loaded rewarded video ad: it reports readiness, shows in an Activity with an
 * optional scene tag, and is destroyed when done; its playback events go to one callback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * A loaded rewarded video ad.
 */
public interface LGMediationAdRewardVideoAd {

    void showRewardVideoAd(Activity activity);

    void showRewardVideoAd(Activity activity, TTAdConstant.GroMoreRitScenes ritScenes, String customizeRitScenes);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        /**
         * Reports whether the reward was verified, along with its amount and name; the amount
         * arrives as a float, although the request sets it as an int.
         */
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
