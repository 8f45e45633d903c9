/*
 * Treats null and the zero-length string alike as empty; a string of spaces is not empty.
 */
package com.ss.union.game.sdk.common.util;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
