package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying the active flag. An unset flag counts as active.
 */
public interface HasActive<T> {

    default Boolean getActive() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setActive(Boolean active) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withActive(Boolean active) {
        setActive(active);
        return (T) this;
    }

    default boolean isActive() {
        return !Boolean.FALSE.equals(getActive());
    }
}
