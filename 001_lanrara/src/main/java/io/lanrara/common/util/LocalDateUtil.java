/*
 * Converts between LocalDate and ISO text, passing null through both ways.
 */
package io.lanrara.common.util;

import java.time.LocalDate;

/**
 * LocalDate helpers; dates are ISO text (yyyy-MM-dd).
 */
public final class LocalDateUtil {

    private LocalDateUtil() {
    }

    public static String format(final LocalDate value) {
        return value == null ? null : value.toString();
    }

    /**
     * Non-ISO text makes LocalDate.parse throw DateTimeParseException.
     */
    public static LocalDate parse(final String value) {
        return value == null ? null : LocalDate.parse(value);
    }
}
