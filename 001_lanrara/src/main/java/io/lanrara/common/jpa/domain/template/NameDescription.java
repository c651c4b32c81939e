/*
 * Mixin mapping NAME and DESCRIPTION columns through annotated default getters that, like their
 * setters, throw until an implementing class overrides them.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

/**
 * An entity with a name and a description.
 */
public interface NameDescription<T> {

    @Column(name = "NAME")
    default String getName() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setName(String name) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Returns the same instance, so calls chain: withName(n).withDescription(d) sets both fields
     * on one object.
     */
    @SuppressWarnings("unchecked")
    default T withName(String name) {
        setName(name);
        return (T) this;
    }

    @Column(name = "DESCRIPTION")
    default String getDescription() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setDescription(String description) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withDescription(String description) {
        setDescription(description);
        return (T) this;
    }
}
