/*
 * Writes each account-page event as one line under a single log tag. The event name, value or type
 * come first, then any fields. For example, trackResult("sms", false, 1001) logs "result sms
 * success=false code=1001".
 */
package com.ss.union.game.sdk.account.tracker;

import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * Events of the account pages (shows, clicks, chosen sign-in way and results), written to the SDK
 * log.
 */
public class AccountEventTracker {
    private static final String TAG = "AccountEvent";

    public static void track(String event) {
        Logger.log(TAG, event);
    }

    public static void track(String event, String value) {
        Logger.log(TAG, event + " " + value);
    }

    public static void trackClick(String button) {
        Logger.log(TAG, "click " + button);
    }

    public static void trackWindowShow(String window) {
        // Unlike the other methods, the window name is logged bare, with no event prefix.
        Logger.log(TAG, window);
    }

    /** type: 1 login, 2 bind, 3 switch. */
    public static void trackClose(int type) {
        Logger.log(TAG, "close type=" + type);
    }

    public static void trackLoginType(int type, String way) {
        // trackLoginType(1, "phone") logs "login_type type=1 phone".
        Logger.log(TAG, "login_type type=" + type + " " + way);
    }

    public static void trackLoginMethod(String method, String way) {
        Logger.log(TAG, "login_method " + method + " " + way);
    }

    public static void trackResult(String way, boolean success, int code) {
        Logger.log(TAG, "result " + way + " success=" + success + " code=" + code);
    }
}
