package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

/**
 * What the SDK's self-check looks at and what it found.
 */
public class LGDetectionConstant {

    public enum DetectionType {
        /**
         * These enum names appear in the log lines exactly as written.
         */
        AD
    }

    public enum DetectionState {
        PASS
    }
}
