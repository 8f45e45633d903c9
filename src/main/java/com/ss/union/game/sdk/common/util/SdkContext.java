/*
 * Holds the application context and, the first time a given Application is passed, hooks
 * ActivityStack to its lifecycle.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context that the publishing SDK's parts share.
 */
public class SdkContext {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not held.
        context = ctx.getApplicationContext();
        if (context instanceof Application) {
            ActivityStack.init((Application) context);
        }
    }

    public static Context getContext() {
        return context;
    }
}
