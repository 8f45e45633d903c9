package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdScreen;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK's banner: once loaded it gives one plain banner view (made when
 * first asked for, on the main thread) with a close control; it does not rotate.
 */
public class TTBannerView {
    private final Activity activity;
    private final String codeId;
    private boolean allowClose;
    private boolean loaded;
    private View view;
    private TTAdBannerListener listener;

    public TTBannerView(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Loading fetches nothing here: the only failure is an empty ad unit id, answered on the main
     * thread after this call returns, whereas the real SDK can also fail when no ad fills the
     * slot.
     */
    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        AdScreen.MAIN.post(() -> {
            AdError error = AdScreen.check(codeId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        if (loaded && view == null) {
            LinearLayout box = new LinearLayout(activity);
            box.setBackgroundColor(Color.rgb(21, 101, 192));
            TextView text = new TextView(activity);
            text.setText("Banner ad " + codeId);
            text.setTextColor(Color.WHITE);
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            box.addView(text);
            if (allowClose) {
                Button close = AdScreen.button(activity, "Close", "ad_banner_close");
                close.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                });
                box.addView(close);
            }
            box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = box;
        }
        return view;
    }

    public void destroy() {
        loaded = false;
        view = null;
        listener = null;
    }
}
