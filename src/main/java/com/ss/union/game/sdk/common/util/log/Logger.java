package com.ss.union.game.sdk.common.util.log;

import android.util.Log;

/**
 * The publishing SDK's log: one tag and message a line.
 */
public class Logger {
    private static final String TAG = "LGSDK";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Null messages are dropped rather than passed to Log.
        if (msg != null) {
            Log.d(tag, msg);
        }
    }
}
