package com.ss.union.game.sdk.common.util;

/**
 * State of the application as a whole.
 */
public class AppUtils {

    /** True while at least one activity of the app is started. */
    public static boolean isAppForeground() {
        // Stays false until SdkContext.init runs with an Application.
        return ActivityStack.startedCount > 0;
    }
}
