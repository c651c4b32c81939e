package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

/**
 * Lookups of {@link EnumType} values by their type code.
 */
public final class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The value of the given class with this type code, or null for a null or unknown code. The
     * class is initialised first, so its constants are registered even when the caller has only
     * named it by its class literal.
     */
    public static <T extends EnumType> T getEnumType(final Class<T> enumClass, final String type) {
        if (enumClass == null || type == null) {
            return null;
        }
        try {
            Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return EnumType.getRegisteredType(enumClass, type);
    }

    /**
     * The type code of the value, or null for null.
     */
    public static String getType(final EnumType enumType) {
        return enumType == null ? null : enumType.getType();
    }
}
