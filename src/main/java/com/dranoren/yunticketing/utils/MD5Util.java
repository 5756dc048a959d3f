/*
 * Hashes text with MD5 into a 32-character hex string, lower case from low32 and upper case from
 * up32.
 */
package com.dranoren.yunticketing.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 hex digits.
 */
public class MD5Util {

    public static String low32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so -1 prints as
                // "ff", and %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String up32(String text) {
        return low32(text).toUpperCase();
    }
}
