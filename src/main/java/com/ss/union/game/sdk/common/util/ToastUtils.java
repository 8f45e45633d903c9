/*
 * Shows short toasts with the SDK's shared context. When called from another thread it posts to
 * the main thread, because toasts need a looper thread.
 */
package com.ss.union.game.sdk.common.util;

import android.widget.Toast;

/**
 * Short toasts, shown on the main thread.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(final String msg) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkContext.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
