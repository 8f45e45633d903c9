/*
 * Resolves resource ids from names at run time, in the package of the SDK's shared context, with
 * one lookup per call. Unknown names give 0 as well.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * Looks resources up by name in the application's package; 0 when the SDK context is not set yet.
 */
public class ResUtils {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getAnimatorId(String name) {
        return getIdentifier(name, "animator");
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    public static String getString(String name) {
        // For an unknown name the id is 0, and Context.getString throws
        // Resources.NotFoundException for it.
        return SdkContext.getContext().getString(getIdentifier(name, "string"));
    }

    private static int getIdentifier(String name, String type) {
        Context context = SdkContext.getContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
