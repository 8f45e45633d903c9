/*
 * Shows a loaded splash ad in a full-screen window added directly through the activity's
 * WindowManager, and forwards the SDK's click, show, skip and dismiss events to the caller's
 * callback on the main thread. setInteractionCallback must be called before showAd. A skip runs
 * destroy(); a dismiss event, an add failure or destroy() all end in dismissAd, which removes the
 * window and reports onAdDismiss only once per instance.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.Objects;

public class SplashAdImpl implements LGMediationAdSplashAd {
    public static final String TAG = "LGMediationAdSplashAdImpl";

    /**
     * The activity is kept from showAd so dismissAd can reach the same WindowManager when it
     * removes the window.
     */
    private Activity activity;
    private TTSplashAd splashAd;
    private LGMediationAdSplashAd.InteractionCallback interactionCallback;
    /**
     * Non-null once showAd has reached its setup. It is never cleared, so it also marks this
     * instance as already shown.
     */
    private FrameLayout containerView;
    /**
     * Set by the first dismissAd, so teardown and the onAdDismiss callback run only once.
     */
    private boolean destroyed = false;

    public SplashAdImpl(TTSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void showAd(final Activity activity) {

        // Called off the main thread, showAd re-posts itself to the main thread and returns; the
        // real work then runs in the second call.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showAd(activity);
                }
            });
            return;
        }

        Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() start");

        if (activity == null) {
            Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() activity = null");
            return;
        }

        // A second showAd, even after dismissal, returns here because containerView is never
        // reset.
        if (containerView != null) {
            Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() mContainerView != null");
            return;
        }

        this.activity = activity;

        // The callback must be set before showAd; otherwise this throws NullPointerException.
        Objects.requireNonNull(interactionCallback, "must set InteractionCallback before showSplashAd");
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() onAdClicked");

                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdShow() {
                Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() onAdShow");
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdShow();
                    }
                });
            }

            @Override
            public void onAdSkip() {
                Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() onAdSkip");
                // On skip the caller gets onAdSkip first. destroy() then frees the SDK ad and
                // reports onAdDismiss.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdSkip();
                        destroy();
                    }
                });
            }

            @Override
            public void onAdDismiss() {
                Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() onAdDismiss");
                // On dismiss only the window is torn down; the SDK ad is not destroyed here, so
                // that is left to the caller's destroy().
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAd();
                    }
                });
            }
        });
        containerView = new FrameLayout(activity);
        ViewGroup.LayoutParams containerLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(containerLayout);

        // TYPE_APPLICATION, full-screen and translucent, with width and height set to
        // MATCH_PARENT, put the container in a new window over the activity rather than inside its
        // layout.
        WindowManager.LayoutParams windowLayer = new WindowManager.LayoutParams();
        windowLayer.format = PixelFormat.TRANSLUCENT;
        windowLayer.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowLayer.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowLayer.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayer.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            activity.getWindowManager().addView(containerView, windowLayer);

            // The SDK draws into the container only after it is attached to the window.
            splashAd.showAd(containerView);

            Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() addView success");
        } catch (Throwable e) {
            Logger.log("fun_ad_Mediation 网盟广告", "showSplashVideoAd() addView error " + e.getMessage());
            // If either the add or the SDK show throws, the view is removed and the caller gets
            // onAdDismiss.
            dismissAd();
        }
    }


    @Override
    public void setInteractionCallback(LGMediationAdSplashAd.InteractionCallback interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    @Override
    public void destroy() {
        // Errors from the SDK destroy are ignored so dismissAd always runs.
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Throwable ignored) {

        }

        dismissAd();
    }

    private void dismissAd() {
        if (destroyed) {
            return;
        }
        destroyed = true;

        try {
            if (containerView != null) {
                containerView.removeAllViews();
                // Removing the view is also wrapped in the try, so a view that was never attached
                // cannot stop the dismiss callback.
                activity.getWindowManager().removeView(containerView);
            }
        } catch (Throwable ignored) {
        }
        if (interactionCallback != null) {
            interactionCallback.onAdDismiss();
        }
    }
}
