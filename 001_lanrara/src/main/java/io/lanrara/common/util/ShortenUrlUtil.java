package io.lanrara.common.util;

import java.security.SecureRandom;

/**
 * Codes for shortened URLs.
 */
public final class ShortenUrlUtil {

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShortenUrlUtil() {
    }

    /**
     * A new random code of 8 characters from [0-9A-Za-z] for the URL. It does not depend on the
     * URL: the caller reuses the code of a URL it already holds.
     */
    public static String generate(final String originUrl) {
        StringBuilder code = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            code.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return code.toString();
    }
}
