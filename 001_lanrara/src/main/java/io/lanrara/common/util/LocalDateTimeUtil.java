package io.lanrara.common.util;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * LocalDateTime helpers.
 */
public final class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * The value in the pattern, or null for null.
     */
    public static String format(final LocalDateTime value, final String pattern) {
        return value == null ? null : value.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Midnight at the start of the value's day.
     */
    public static LocalDateTime getStartOfDay(final LocalDateTime value) {
        return value.toLocalDate().atStartOfDay();
    }

    /**
     * The last instant of the value's day.
     */
    public static LocalDateTime getEndOfDay(final LocalDateTime value) {
        return value.toLocalDate().atTime(LocalTime.MAX);
    }
}
