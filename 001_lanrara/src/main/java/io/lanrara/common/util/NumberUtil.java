package io.lanrara.common.util;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Number helpers.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The value, or the default when it is null.
     */
    public static Integer getInteger(final Integer value, final int defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * The integer in the text, or the default when the text is not one.
     */
    public static Integer getInteger(final String value, final int defaultValue) {
        return NumberUtils.toInt(value == null ? null : value.trim(), defaultValue);
    }

    /**
     * value - subtrahend, a null counting as 0.
     */
    public static Integer safeSubtract(final Integer value, final Integer subtrahend) {
        return (value == null ? 0 : value) - (subtrahend == null ? 0 : subtrahend);
    }
}
