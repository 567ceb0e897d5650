/*
 * Builds random 10-character client ids from digits and upper- and lowercase letters through a
 * stateless singleton.
 */
package com.zallazo.business.webrtcsdk.utils;

public final class RandomUtils {
    public static final RandomUtils INSTANCE = new RandomUtils();

    private RandomUtils() {}

    /**
     * Builds a random 10-character alphanumeric client id.
     */
    public final String getClientId() {
        StringBuilder builder = new StringBuilder();
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        int length = 10;

        for(int i = 0; i < length; ++i) {
            // Math.random() lies in [0, 1), so times 62 and floored it gives an index from 0 to
            // 61, the whole alphabet; for example 0.5 gives 31, which is 'V'.
            char c = chars.charAt((int)Math.floor(Math.random() * 62.0D));
            builder.append(c);
        }

        return builder.toString();
    }
}
