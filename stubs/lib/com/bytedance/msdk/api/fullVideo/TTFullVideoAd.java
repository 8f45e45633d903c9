package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdScreen;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConstant;

import java.util.Map;

/**
 * Stand-in for the ad mediation SDK's full-screen video ad: ready from cached until shown.
 */
public class TTFullVideoAd {
    private final String codeId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        AdScreen.MAIN.post(() -> {
            AdError error = AdScreen.check(codeId);
            if (error != null) {
                callback.onFullVideoLoadFail(error);
                return;
            }
            // Loaded and cached come back to back here because nothing is downloaded; the real SDK
            // sends cached only once the video is stored, and its load can fail when no ad fills.
            callback.onFullVideoAdLoad();
            ready = true;
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void showFullAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra, TTFullVideoAdListener listener) {
        showFullAd(activity, listener);
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        AdScreen.show(activity, "Full-screen ad " + codeId, new AdScreen.Events() {
            @Override
            public void onShow() {
                listener.onFullVideoAdShow();
            }

            @Override
            public void onClick() {
                listener.onFullVideoAdClick();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onClose(boolean completed) {
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onFullVideoAdClosed();
            }
        });
    }
}
