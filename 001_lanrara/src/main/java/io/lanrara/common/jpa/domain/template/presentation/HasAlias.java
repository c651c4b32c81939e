/*
 * Gives a DTO or form an alias with a fluent setter; the default get and set only throw, so
 * implementors must override them.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying an alias.
 */
public interface HasAlias<T> {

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
