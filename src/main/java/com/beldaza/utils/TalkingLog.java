/*
 * Filters log messages by a numeric level: each method writes only when LEVEL is at or below its
 * own threshold, and null messages are dropped. print writes to standard output instead of Logcat.
 */
package com.beldaza.utils;

import android.util.Log;

/**
 * @类名 : TalkingLog
 * @描述 : 日志处理类
 */
public class TalkingLog {

    /**
     * With the starting value 7, above every threshold (1 to 6), all methods stay silent; setting
     * LEVEL to 3, for example, enables debug, info, warn and error but not verbose or print.
     */
    public static int LEVEL = 7;
    private static int LEVEL_PRINT = 1;
    private static int LEVEL_VERBOSE = 2;
    private static int LEVEL_DEBUG = 3;
    private static int LEVEL_INFO = 4;
    private static int LEVEL_WARN = 5;
    private static int LEVEL_ERROR = 6;

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void print(String msg) {
        if (msg == null) {
            return;
        }
        if (LEVEL <= LEVEL_PRINT) {
            System.out.println(msg);
        }
    }

}
