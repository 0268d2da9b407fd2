/*
 * Builds random strings from 62 letters and digits, drawing each character independently with
 * SecureRandom.
 */
package com.ixvoro.android.v6app.app.util;

import java.security.SecureRandom;

/**
 * 随机字符串（字母和数字），用作签名的 nonce
 */
public class RandomUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Length 0 gives "", and a negative length makes the StringBuilder constructor throw. Sixteen
     * characters give 62^16 combinations.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
