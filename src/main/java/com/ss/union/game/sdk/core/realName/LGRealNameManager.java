/*
 * Keeps the app-wide anti-addiction and real-name callbacks in this instance's fields.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Holds the app's global real-name and anti-addiction callbacks.
 */
public class LGRealNameManager {
    private LGAntiAddictionGlobalCallback antiAddictionGlobalCallback;
    /**
     * Each setter replaces whatever callback was set before, and passing null clears it.
     */
    private LGRealNameCallback globalRealNameAuthCallback;

    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionGlobalCallback = callback;
    }

    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        globalRealNameAuthCallback = callback;
    }
}
