/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each byte as two hex digits.
 */
package com.beldaza.utils;

import java.security.MessageDigest;

/**
 * MD5 of UTF-8 text as 32 lower-case hex digits.
 */
public class Md5Utils {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a byte of -1 print as "ff", and %02x keeps 0x0a as "0a",
                // so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
