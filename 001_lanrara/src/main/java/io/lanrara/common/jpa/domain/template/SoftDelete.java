package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

/**
 * An entity that can be switched off instead of deleted ({@code active}). An unset flag counts as active.
 */
public interface SoftDelete<T> {

    @Column(name = "IS_ACTIVE")
    @GenericField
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
