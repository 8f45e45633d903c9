package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's entry: keeps the set-up and names its own version.
 */
public class TTAdSdk {
    public static final String VERSION = "standin-1.0";
    private static TTAdConfig config;

    /**
     * Only keeps the config in this stub; the SDK starts its ad services here.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return () -> VERSION;
    }
}
