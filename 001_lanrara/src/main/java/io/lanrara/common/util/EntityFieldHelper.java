package io.lanrara.common.util;

import org.springframework.beans.BeanUtils;

/**
 * Copies properties by name between entities, DTOs and forms, over their getters and setters.
 * A property is copied when the source can read it, the target can write it and the types match;
 * the others are left alone.
 */
public final class EntityFieldHelper {

    private EntityFieldHelper() {
    }

    /**
     * Copies the properties of the source (e.g. an entity) into the target (e.g. a DTO).
     */
    public static <T> T parse(final T target, final Object source) {
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /**
     * Copies the properties of the source (e.g. a form) back into the target (e.g. an entity).
     */
    public static Object reverse(final Object target, final Object source) {
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
