package com.ss.union.game.sdk.core.base.utils;

/**
 * Whether the game runs inside the DanJuan virtual-app host; this build is never hosted there.
 */
public class DanJuanUtils {

    public static boolean isRunningDanJuanVirtual() {
        return false;
    }
}
