package com.ss.union.game.sdk.core.vapp.callback;

/**
 * The game's reward callback for the float ball's ad-volume mode in the rewarded-video scene.
 */
public interface LGAdVolumeRewardCallBack {
}
