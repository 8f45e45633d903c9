package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdScreen;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConstant;

import java.util.Map;

/**
 * Stand-in for the ad mediation SDK's rewarded ad: ready from cached until shown; watching it to the
 * end grants the slot's reward.
 */
public class TTRewardAd {
    private final String codeId;
    private AdSlot slot;
    private boolean ready;

    public TTRewardAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        slot = adSlot;
        AdScreen.MAIN.post(() -> {
            AdError error = AdScreen.check(codeId);
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            callback.onRewardVideoAdLoad();
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void showRewardAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra, TTRewardedAdListener listener) {
        showRewardAd(activity, listener);
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        AdScreen.show(activity, "Rewarded ad " + codeId + ": " + slot.rewardAmount + " " + slot.rewardName, new AdScreen.Events() {
            @Override
            public void onShow() {
                listener.onRewardedAdShow();
            }

            @Override
            public void onClick() {
                listener.onRewardClick();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
                // Every show watched to the end is granted here, with rewardVerify always true and
                // the slot's own name and amount, whereas the real SDK's reward check can come
                // back false.
                listener.onRewardVerify(new RewardItem() {
                    public boolean rewardVerify() {
                        return true;
                    }

                    public float getAmount() {
                        return slot.rewardAmount;
                    }

                    public String getRewardName() {
                        return slot.rewardName;
                    }
                });
            }

            @Override
            public void onClose(boolean completed) {
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onRewardedAdClosed();
            }
        });
    }
}
