/*
 * Wraps a mediation reward video ad and delivers its events, including the reward result, to the
 * caller on the main thread. The caller sets an InteractionCallback before calling either show
 * method; both move themselves onto the main thread and pass the SDK a new listener that logs each
 * event and forwards it to that callback via ThreadUtil.runOnMainThread. The scene-aware show
 * builds an extra map from its arguments, or uses the plain show when the scene is null. isReady
 * and destroy go straight to the SDK ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.pangle;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.ThreadUtil;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RewardVideoAdImpl implements LGMediationAdRewardVideoAd {
    /**
     * SDK ad behind every method; set once in the constructor.
     */
    private TTRewardAd rewardAd;
    /**
     * Read by the listeners at event time, so replacing it after a show sends that show's
     * remaining events, including the reward, to the new callback.
     */
    private InteractionCallback callback;

    /**
     * Package-private; instances come only from code in this package.
     */
    RewardVideoAdImpl(TTRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void setInteractionCallback(LGMediationAdRewardVideoAd.InteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        // Readiness is read from the SDK each time; nothing is cached here.
        return rewardAd.isReady();
    }

    @Override
    public void destroy() {
        // The reference is kept after destroy, so later calls reach the destroyed SDK ad.
        rewardAd.destroy();
    }

    /**
     * 开始展示广告
     */
    @Override
    @MainThread
    public void showRewardVideoAd(final Activity activity) {
        // Checked before the thread hop, so a missing callback fails with NullPointerException on
        // the caller's thread rather than in a posted task.
        Objects.requireNonNull(callback, "must set InteractionCallback before showRewardVideoAd");
        // Off the main thread the call is reposted and re-enters this method there; the caller
        // returns before the ad is shown.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    showRewardVideoAd(activity);
                }
            });
            return;
        }
        Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() start");
        // Each show passes a new listener; events are logged on the SDK's calling thread and only
        // the callback call moves to the main thread.
        rewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() show");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardedAdShow();
                    }
                });
            }

            @Override
            public void onRewardClick() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() click");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardClick();
                    }
                });
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() close");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        // Closing only forwards the event; the ad is released only when the caller
                        // calls destroy.
                        callback.onRewardedAdClosed();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() complete");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoComplete();
                    }
                });
            }

            @Override
            public void onVideoError() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() error");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoError();
                    }
                });
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The reward fields are read here, on the SDK's thread, into final locals, so the
                // posted task delivers the values as they were when the event arrived.
                final boolean rewardVerify = rewardItem.rewardVerify();//奖励是否有效
                final float amount = rewardItem.getAmount();//奖励数量
                final String rewardName;//奖励名称
                // A null or empty reward name becomes "", so the callback never gets null for it;
                // for example a valid reward of 10.0 with no name arrives as (true, 10.0, "").
                if (TextUtils.isEmpty(rewardItem.getRewardName())) {
                    rewardName = "";
                } else {
                    rewardName = rewardItem.getRewardName();
                }
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() reward verify rewardVerify= " + rewardVerify + " amount= " + amount + " rewardName= " + rewardName);
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        // The callback gets the three values separately rather than the
                        // RewardItem, so the caller never handles the SDK type itself.
                        callback.onRewardVerify(rewardVerify, amount, rewardName);
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() skip");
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
    public void showRewardVideoAd(final Activity activity, final TTAdConstant.GroMoreRitScenes ritScenes, final String customizeRitScenes) {
        // Same early check as the plain show, done before the hop and before the null-scene
        // fallback.
        Objects.requireNonNull(callback, "must set InteractionCallback before showRewardVideoAd");
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    showRewardVideoAd(activity, ritScenes, customizeRitScenes);
                }
            });
            return;
        }
        // With no scene the plain show runs instead and customizeRitScenes is ignored, so no extra
        // map reaches the SDK.
        if (ritScenes == null) {
            showRewardVideoAd(activity);
            return;
        }
        // Both keys are put once a scene is given; customizeRitScenes may be null, which HashMap
        // accepts.
        Map<TTAdConstant.GroMoreExtraKey, Object> extra = new HashMap<>();
        extra.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES, ritScenes);
        extra.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES, customizeRitScenes);
        Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes " + "start");
        // Same forwarding as the plain show, with the scene map passed to the SDK.
        rewardAd.showRewardAd(activity, extra, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes show");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardedAdShow();
                    }
                });
            }

            @Override
            public void onRewardClick() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes click");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardClick();
                    }
                });
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes close");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardedAdClosed();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes complete");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoComplete();
                    }
                });
            }

            @Override
            public void onVideoError() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes  error");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onVideoError();
                    }
                });
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Same snapshot and empty-name handling as in the plain show's reward handler.
                final boolean rewardVerify = rewardItem.rewardVerify();
                final float amount = rewardItem.getAmount();
                final String rewardName;
                if (TextUtils.isEmpty(rewardItem.getRewardName())) {
                    rewardName = "";
                } else {
                    rewardName = rewardItem.getRewardName();
                }
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes  reward verify rewardVerify= " + rewardVerify + " amount= " + amount + " rewardName= " + rewardName);
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onRewardVerify(rewardVerify, amount, rewardName);
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                Logger.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showRewardVideoAd() with scenes  skip");
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        callback.onSkippedVideo();
                    }
                });
            }
        });
    }
}
