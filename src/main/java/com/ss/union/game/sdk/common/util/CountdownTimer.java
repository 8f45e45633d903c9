/*
 * Counts down on the main looper. start posts a runnable that reports the remaining count,
 * subtracts the interval and reposts itself after the interval in milliseconds. Once the count is
 * at or below zero it calls onFinish once and stops reposting.
 */
package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Counts down on the main thread: onTick with the count left at each interval, onFinish at zero.
 */
public class CountdownTimer {

    public interface Callback {
        void onTick(long remaining);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMillis;
    private final int interval;
    private final Callback callback;
    private long remaining;

    private CountdownTimer(int count, int interval, TimeUnit unit, Callback callback) {
        this.remaining = count;
        this.interval = interval;
        this.intervalMillis = unit.toMillis(interval);
        this.callback = callback;
    }

    public static CountdownTimer create(int count, int interval, TimeUnit unit, Callback callback) {
        return new CountdownTimer(count, interval, unit, callback);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: count 60 with an interval of 1 second gives onTick with 60, 59 and so
                // on down to 1, a second apart, then onFinish a second after the last tick. A
                // count of 0 or less finishes at once.
                if (remaining <= 0) {
                    callback.onFinish();
                    return;
                }
                callback.onTick(remaining);
                remaining -= interval;
                handler.postDelayed(this, intervalMillis);
            }
        });
    }

    /** Stops the count: no further onTick or onFinish. */
    public void cancel() {
        // Clears every pending post on this timer's own handler, which only this timer posts to.
        handler.removeCallbacksAndMessages(null);
    }
}
