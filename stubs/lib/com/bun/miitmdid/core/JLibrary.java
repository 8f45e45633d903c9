package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the device-id SDK's loader: the stand-in has nothing to load.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
