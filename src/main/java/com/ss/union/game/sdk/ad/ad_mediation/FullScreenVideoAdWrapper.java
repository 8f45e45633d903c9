/*
 * Decorates a full-screen video ad. Each show call, and the show and close callbacks, also record
 * a passing AD detection entry and report an ad event, while every call still reaches the wrapped
 * ad. The caller's interaction callback is wrapped the same way before it goes to the delegate.
 * The ad_show_callback and ad_close events are therefore sent when the delegate fires its
 * callbacks.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

class FullScreenVideoAdWrapper implements LGMediationAdFullScreenVideoAd {
    private LGMediationAdFullScreenVideoAd delegate;

    FullScreenVideoAdWrapper(LGMediationAdFullScreenVideoAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        Logger.log("showFullScreenVideoAd ");
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD, "全屏视频广告展示调用，检测未通过", LGDetectionConstant.DetectionState.PASS);
        delegate.showFullScreenVideoAd(activity);
        // Reported after the delegate's show call returns. Show calls pass -1 as the last value,
        // while the show callback passes 1.
        AdEventReporter.report("ad_show", null, "full", -1);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customRitScenes) {
        Logger.log("showFullScreenVideoAd with scenes " + scenes + " customRitScenes " + customRitScenes);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD, "全屏视频广告展示调用，检测未通过", LGDetectionConstant.DetectionState.PASS);
        delegate.showFullScreenVideoAd(activity, scenes, customRitScenes);
        AdEventReporter.report("ad_show", null, "full", -1);
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        // The caller's callback never reaches the delegate directly. Only the wrapper does, and it
        // forwards every event.
        delegate.setInteractionCallback(new InteractionCallbackWrapper(callback));
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    /**
     * Each method forwards to the caller's callback first, so the caller's code runs before
     * detection and reporting. Click, complete, error and skip events are only forwarded.
     */
    static class InteractionCallbackWrapper implements InteractionCallback {
        private InteractionCallback delegate;

        InteractionCallbackWrapper(InteractionCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFullVideoAdShow() {
            delegate.onFullVideoAdShow();
            LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD, "全屏视频广告展示成功回调，检测未通过", LGDetectionConstant.DetectionState.PASS);
            AdEventReporter.report("ad_show_callback", null, "full", 1);
        }

        @Override
        public void onFullVideoAdClick() {
            delegate.onFullVideoAdClick();
        }

        @Override
        public void onFullVideoAdClosed() {
            delegate.onFullVideoAdClosed();
            LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.AD, "全屏视频广告关闭回调，检测未通过", LGDetectionConstant.DetectionState.PASS);
            AdEventReporter.report("ad_close", null, "full", -1);
        }

        @Override
        public void onVideoComplete() {
            delegate.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            delegate.onVideoError();
        }

        @Override
        public void onSkippedVideo() {
            delegate.onSkippedVideo();
        }
    }
}
