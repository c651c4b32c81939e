/*
 * Returns its varargs array, building a typed array inline.
 */
package io.lanrara.common.util;

/**
 * Array helpers.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    @SafeVarargs
    public static <T> T[] make(final T... values) {
        return values;
    }
}
