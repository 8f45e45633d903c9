/*
 * Contract for a loaded banner: shown at margins inside an Activity or within a given parent, then
 * removed, with its open, click, show and close events reported to one callback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded banner ad.
 */
public interface LGMediationAdBannerAd {

    void show(Activity activity, int leftMargin, int topMargin);

    void show(ViewGroup parent);

    void remove();

    void setInteractionCallback(InteractionCallback callback);

    interface InteractionCallback {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();

        void onAdClicked();

        void onAdShow();
    }
}
