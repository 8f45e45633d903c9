package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's AppLog: there is no analytics service here, so page resume and pause
 * (the session's start and end) are only logged.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void onResume(Context context) {
        Log.d(TAG, "session resume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session pause: " + context.getClass().getName());
    }
}
