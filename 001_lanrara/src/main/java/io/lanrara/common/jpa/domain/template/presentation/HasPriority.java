/*
 * Gives a DTO or form a nullable Integer priority with a fluent setter; getPriority and
 * setPriority throw by default and need overriding.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying a display priority.
 */
public interface HasPriority<T> {

    default Integer getPriority() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setPriority(Integer priority) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Returns this as T to keep chaining.
     */
    @SuppressWarnings("unchecked")
    default T withPriority(Integer priority) {
        setPriority(priority);
        return (T) this;
    }
}
