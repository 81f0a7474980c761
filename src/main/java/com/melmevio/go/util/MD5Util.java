/*
 * Hashes a string to MD5 and returns the digest as hexadecimal text.
 */
package com.melmevio.go.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits; signing callers upper-case it.
 */
public class MD5Util {

    public static String md5(String string) {
        try {
            // A null string throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte is split into its high and low nibble; masking with 0xf drops sign
                // extension, so byte -1 (0xff) becomes "ff" and not a negative digit.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
