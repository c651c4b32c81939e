package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection helpers.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A new mutable list of the values.
     */
    @SafeVarargs
    public static <T> List<T> list(final T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
