/*
 * Mixin declaring an ALIAS column on an annotated default getter; the getter and setter throw
 * until the implementing class overrides them, and withAlias chains through the setter.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

/**
 * An entity with a readable key of its own ({@code alias}).
 */
public interface Alias<T> {

    @Column(name = "ALIAS")
    default String getAlias() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAlias(String alias) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withAlias(String alias) {
        setAlias(alias);
        return (T) this;
    }
}
