package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdScreen;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK's splash ad: served from its ad unit or else the fallback one;
 * once shown it ends itself after {@link #SHOW_MS} (dismiss), or earlier by its skip button.
 */
public class TTSplashAd {
    public static final long SHOW_MS = 3000;

    private final String codeId;
    private TTSplashAdListener listener;
    private final Runnable dismiss = () -> listener.onAdDismiss();

    public TTSplashAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    /**
     * timeoutMs is ignored and onAdLoadTimeout is never sent here, unlike the real SDK, which
     * reports loads that outlast it; failure comes only from an empty ad unit id with no usable
     * fallback one.
     */
    public void loadAd(AdSlot adSlot, final PangleNetworkRequestInfo fallback, final TTSplashAdLoadCallback callback, int timeoutMs) {
        AdScreen.MAIN.post(() -> {
            AdError error = AdScreen.check(codeId);
            if (error != null && fallback != null) {
                error = AdScreen.check(fallback.adnRitId);
            }
            if (error != null) {
                callback.onSplashAdLoadFail(error);
            } else {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        LinearLayout box = new LinearLayout(container.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(container.getContext());
        text.setText("Splash ad");
        text.setTextColor(Color.WHITE);
        text.setOnClickListener(v -> listener.onAdClicked());
        box.addView(text);
        Button skip = AdScreen.button(container.getContext(), "Skip", "ad_skip");
        skip.setOnClickListener(v -> {
            AdScreen.MAIN.removeCallbacks(dismiss);
            listener.onAdSkip();
        });
        box.addView(skip);
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        AdScreen.MAIN.postDelayed(dismiss, SHOW_MS);
    }

    public void destroy() {
        AdScreen.MAIN.removeCallbacks(dismiss);
    }
}
