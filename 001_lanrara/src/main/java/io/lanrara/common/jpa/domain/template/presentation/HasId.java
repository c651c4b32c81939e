/*
 * Gives a DTO or form a Long entity id with a fluent setter; the default get and set throw, so an
 * implementing class overrides both.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying an entity id.
 */
public interface HasId<T> {

    default Long getId() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setId(Long id) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withId(Long id) {
        setId(id);
        return (T) this;
    }
}
