package com.ss.union.game.sdk.core.vapp.buoy;

import android.content.Context;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.vapp.callback.LGAdVolumeRewardCallBack;

/**
 * The float ball's ad-volume mode in the rewarded-video scene. No float-ball ad service backs
 * this build, so no ad comes up and the reward callback is not called (the caller's own note:
 * it need not succeed); entering and leaving are logged.
 */
public class AdVolumeProxy {
    private static final AdVolumeProxy INSTANCE = new AdVolumeProxy();

    public static AdVolumeProxy getInstance() {
        return INSTANCE;
    }

    /**
     * context and callBack go unused, and the reward callback never fires. Callers must not hold
     * the game waiting for it.
     */
    public void tryShowInRewardVideoScene(Context context, LGAdVolumeRewardCallBack callBack) {
        Logger.log("AdVolumeProxy", "ad volume mode entered, no float ball ad to show");
    }

    /**
     * Works without an earlier enter, since it only logs.
     */
    public void exitAdVolumeMode() {
        Logger.log("AdVolumeProxy", "ad volume mode left");
    }
}
