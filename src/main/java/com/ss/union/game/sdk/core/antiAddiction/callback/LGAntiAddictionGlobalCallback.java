package com.ss.union.game.sdk.core.antiAddiction.callback;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

/**
 * Told when the anti-addiction rules stop the player.
 */
public interface LGAntiAddictionGlobalCallback {
    /**
     * The result says why the rules stopped the player and who shows the notice.
     */
    void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result);
}
