package com.ss.union.game.sdk.core.vapp;

import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * Log of the virtual-app parts (float ball, game center, router): the SDK log under "VApp" tags.
 */
public class VAppLog {
    private static final String TAG = "VApp";

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

    /**
     * debug and info log identically under "VApp-" plus the tag, such as "VApp-router"; no level
     * is kept.
     */
    public static void debug(String tag, String msg) {
        Logger.log(TAG + "-" + tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.log(TAG + "-" + tag, msg);
    }

    /** The game-center account log. */
    public static class VAppLogger {
        /**
         * Every account line goes under the tag "VApp-account".
         */
        private static final String ACCOUNT_TAG = TAG + "-account";

        public static void log(String msg) {
            Logger.log(ACCOUNT_TAG, msg);
        }

        public static void debug(String msg) {
            Logger.log(ACCOUNT_TAG, msg);
        }
    }
}
