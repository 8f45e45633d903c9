package com.beldaza.utils;

import android.util.Log;

/**
 * @类名 : TalkingLog
 * @描述 : 日志处理类
 */
public class TalkingLog {

    public static int LEVEL = 7;
    private static int LEVEL_PRINT = 1;
    private static int LEVEL_VERBOSE = 2;
    private static int LEVEL_DEBUG = 3;
    private static int LEVEL_INFO = 4;
    private static int LEVEL_WARN = 5;
    private static int LEVEL_ERROR = 6;

    public static void info(String arg1, String arg2) {
        if (arg2 == null) {
            return;
        }
        if (LEVEL <= LEVEL_INFO) {
            Log.i(arg1, arg2);
        }
    }

    public static void error(String arg1, String arg2) {
        if (arg2 == null) {
            return;
        }
        if (LEVEL <= LEVEL_ERROR) {
            Log.e(arg1, arg2);
        }
    }

    public static void debug(String arg1, String arg2) {
        if (arg2 == null) {
            return;
        }
        if (LEVEL <= LEVEL_DEBUG) {
            Log.d(arg1, arg2);
        }
    }

    public static void warn(String arg1, String arg2) {
        if (arg2 == null) {
            return;
        }
        if (LEVEL <= LEVEL_WARN) {
            Log.w(arg1, arg2);
        }
    }

    public static void verbose(String arg1, String arg2) {
        if (arg2 == null) {
            return;
        }
        if (LEVEL <= LEVEL_VERBOSE) {
            Log.v(arg1, arg2);
        }
    }

    public static void print(String arg) {
        if (arg == null) {
            return;
        }
        if (LEVEL <= LEVEL_PRINT) {
            System.out.println(arg);
        }
    }

}
