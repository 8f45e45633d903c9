/*
 * Wraps a mediation full-screen video ad so the caller gets its events on the main thread. The
 * caller sets an InteractionCallback first, then calls one of the show methods; each moves itself
 * onto the main thread and hands the SDK a new listener that logs every event and forwards it to
 * that callback through ThreadUtil.runOnMainThread. The scene-aware show packs its scene arguments
 * into an extra map, or falls back to the plain show when no scene is given. isReady and destroy
 * pass straight through to the SDK ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FullScreenVideoAdImpl implements LGMediationAdFullScreenVideoAd {
    /**
     * The SDK ad that every method here delegates to; it is set once and not replaced.
     */
    private TTFullVideoAd fullVideoAd;
    /**
     * The listeners read this field when an event fires, not when show is called, so setting
     * another callback after a show redirects that show's later events.
     */
    private InteractionCallback callback;

    /**
     * Package-private, so only code in this package creates instances.
     */
    FullScreenVideoAdImpl(TTFullVideoAd fullVideoAd) {
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public void setInteractionCallback(LGMediationAdFullScreenVideoAd.InteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        // No local state is kept; readiness is whatever the SDK reports at this moment.
        return fullVideoAd.isReady();
    }

    @Override
    public void destroy() {
        // The reference is kept after destroy, so later calls still go to the destroyed SDK ad.
        fullVideoAd.destroy();
    }

    /**
     * 开始展示广告
     */
    @Override
    @MainThread
    public void showFullScreenVideoAd(final Activity activity) {
        // Checked before the thread hop, so a missing callback throws NullPointerException on the
        // caller's own thread instead of inside a posted task.
        Objects.requireNonNull(callback, "must set InteractionCallback before call show");
        // Off the main thread the call is reposted and re-enters this method on the main thread;
        // the caller returns at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() Start");
        // A fresh listener is passed on each show; events are logged on the thread the SDK calls
        // from and only the callback call is moved to the main thread.
        fullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() show");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onFullVideoAdShow();
                    }
                });
            }

            @Override
            public void onFullVideoAdClick() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() click");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onFullVideoAdClick();
                    }
                });
            }

            @Override
            public void onFullVideoAdClosed() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() close");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        // Closing only forwards the event; releasing the ad is left to the caller
                        // through destroy.
                        callback.onFullVideoAdClosed();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() complete");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoComplete();
                    }
                });
            }

            @Override
            public void onVideoError() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() error");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoError();
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() skip");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onSkippedVideo();
                    }
                });
            }
        });
    }

    /**
     * 开始展示广告，支持设置场景化参数
     *
     * @param activity           页面
     * @param ritScenes          场景化定义
     * @param customizeRitScenes 自定义场景化 id
     */
    @Override
    public void showFullScreenVideoAd(final Activity activity, final TTAdConstant.GroMoreRitScenes ritScenes, final String customizeRitScenes) {
        // Same early check as the plain show, also done before the hop and before the null-scene
        // fallback.
        Objects.requireNonNull(callback, "must set InteractionCallback before call show");
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    showFullScreenVideoAd(activity, ritScenes, customizeRitScenes);
                }
            });
            return;
        }
        // Without a scene the plain show is used and customizeRitScenes is dropped, so the SDK
        // gets no extra map.
        if (ritScenes == null) {
            showFullScreenVideoAd(activity);
            return;
        }
        // customizeRitScenes is stored even when null, since HashMap accepts null values; the SDK
        // receives both keys whenever a scene is given.
        Map<TTAdConstant.GroMoreExtraKey, Object> extra = new HashMap<>();
        extra.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES, ritScenes);
        extra.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES, customizeRitScenes);
        Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes " + " Start");
        // Same event forwarding as the plain show, with the scene map passed alongside.
        fullVideoAd.showFullAd(activity, extra, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() show");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onFullVideoAdShow();
                    }
                });
            }

            @Override
            public void onFullVideoAdClick() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes click");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onFullVideoAdClick();
                    }
                });
            }

            @Override
            public void onFullVideoAdClosed() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes close");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onFullVideoAdClosed();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes complete");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoComplete();
                    }
                });
            }

            @Override
            public void onVideoError() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes error");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoError();
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showFullScreenVideoAd() with scenes skip");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onSkippedVideo();
                    }
                });
            }
        });
    }
}
