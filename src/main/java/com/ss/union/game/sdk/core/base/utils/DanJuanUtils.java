package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.vcenter.VCenterConfig;

/**
 * Whether the game runs inside the DanJuan virtual-app host, that is, with the game center on.
 */
public class DanJuanUtils {

    public static boolean isRunningDanJuanVirtual() {
        // Asks for the bridge on every call, so the answer follows the host app's current state.
        return VCenterConfig.getInstance().isEnabled();
    }
}
