/*
 * Reads and writes strings in one private preferences file of the SDK's shared context, which is
 * looked up again on each call.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The publishing SDK's SharedPreferences file (through {@link SdkContext}).
 */
public class SharedPrefsHelper {
    private static final String NAME = "lg_sdk_prefs";
    private static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read back in memory at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    private SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
