/*
 * Contract for a loaded splash ad: shown in an Activity, destroyed afterwards, with show, click,
 * skip and dismiss events reported.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded splash ad.
 */
public interface LGMediationAdSplashAd {

    void showAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    void destroy();

    interface InteractionCallback {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismiss();
    }
}
