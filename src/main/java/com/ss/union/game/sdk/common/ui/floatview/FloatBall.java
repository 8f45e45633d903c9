package com.ss.union.game.sdk.common.ui.floatview;

/**
 * A float ball on an activity's window.
 */
public interface FloatBall {
    /**
     * Adds the view on first show; later shows only make it visible again.
     */
    void show();

    /**
     * Keeps the view attached and taking no space.
     */
    void hide();

    /**
     * Removes the view from the window; a later show adds it back.
     */
    void dismiss();
}
