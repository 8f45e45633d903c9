package com.beldaza.utils;

import android.util.Base64;

/**
 * Base64 for the RSA keys and bodies; decoding skips line breaks and other whitespace.
 */
public class Base64Utils {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] bytes) {
        // NO_WRAP gives one line with no breaks; DEFAULT would wrap at 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
