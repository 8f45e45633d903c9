package com.bytedance.msdk.api;

import android.content.Context;

/**
 * Stand-in for the ad mediation SDK's entry: keeps the set-up; later updates replace the values they carry.
 * The stand-in's ads work without it.
 */
public class TTAdsSdk {
    private static TTAdConfig config = new TTAdConfig();

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void updatePangleConfig(TTAdConfig update) {
        if (update.publisherDid != null) {
            config.publisherDid = update.publisherDid;
        }
        if (update.data != null) {
            config.data = update.data;
        }
    }

    /** The custom data that the SDK holds now. */
    public static String configData() {
        return config.data;
    }
}
