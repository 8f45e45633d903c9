package com.beldaza.utils;

import android.content.Context;

/**
 * Keeps the application context for code that runs without one at hand.
 */
public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before getContext is read, since getContext answers null until then. A later call
     * replaces the stored context.
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
