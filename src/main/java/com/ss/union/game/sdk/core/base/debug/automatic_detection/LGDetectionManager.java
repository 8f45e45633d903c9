/*
 * Sends the SDK's self-check reports to the SDK log through one shared instance.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

/**
 * The SDK's self-check: each integration step reports its state, logged for the developer.
 */
public class LGDetectionManager {
    private static final LGDetectionManager INSTANCE = new LGDetectionManager();

    public static LGDetectionManager getDetectionApi() {
        return INSTANCE;
    }

    public void detection(LGDetectionConstant.DetectionType type, String message, LGDetectionConstant.DetectionState state) {
        // Each report becomes one line under the tag LGDetection. For example, type AD, state PASS
        // and message "ok" log "AD PASS: ok".
        Logger.log("LGDetection", type + " " + state + ": " + message);
    }
}
