package io.lanrara.common.util;

/**
 * String helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The JSON text of the object, as {@link JsonUtil#getJsonFromObject(Object)}.
     */
    public static String toJson(final Object object) {
        return JsonUtil.getJsonFromObject(object);
    }
}
