/*
 * Gives a DTO or form a name and a description, each with get, set and a fluent with-method; the
 * get and set defaults only throw and must be overridden.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying a name and a description.
 */
public interface HasNameDescription<T> {

    default String getName() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setName(String name) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Each with-method calls its setter, then returns this cast to T, so chains stay typed.
     */
    @SuppressWarnings("unchecked")
    default T withName(String name) {
        setName(name);
        return (T) this;
    }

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
