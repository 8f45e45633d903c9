/*
 * Forwards a click only when at least 500 ms of elapsed realtime have passed since the last click
 * it forwarded.
 */
package com.ss.union.game.sdk.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on, but drops repeated clicks within half a second.
 */
public class ClickListenerWrapper implements View.OnClickListener {

    private static final long INTERVAL_MS = 500;
    private final View.OnClickListener listener;
    /**
     * Starting at -500 lets the very first click through, because now minus -500 is at least 500.
     */
    private long lastClick = -INTERVAL_MS;

    public ClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL_MS) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
