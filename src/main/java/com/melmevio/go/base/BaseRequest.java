package com.melmevio.go.base;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing helpers. A signed call sends timestamp = getTime() as a header and signs
 * UPPER(MD5(secret + sort(params))), where params hold every sent field plus that timestamp.
 */
public class BaseRequest {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 当前时间戳（秒）
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * All entries as key=value joined by '&', keys in ascending order, so the result does not
     * depend on the order the map was filled in. A null value signs as an empty string.
     */
    public static String sort(Map<String, ?> params) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                sorted.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /**
     * length 位随机字母和数字
     */
    public static String getStringRandom(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
