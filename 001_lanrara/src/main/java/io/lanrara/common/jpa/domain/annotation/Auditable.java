/*
 * Declares a created/updated timestamp pair whose default getters and setters throw the exception
 * built by PlatformClassTransformHelper.notTransformed, so an implementing class must override
 * them; the with-methods chain through those setters.
 */
package io.lanrara.common.jpa.domain.annotation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

/**
 * A DTO carrying its entity's creation and update times as two properties.
 */
public interface Auditable<T> {

    default LocalDateTime getCreatedAt() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Returns this through an unchecked cast to T; if T is not the implementing type, the caller's
     * assignment fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    default T withCreatedAt(LocalDateTime createdAt) {
        setCreatedAt(createdAt);
        return (T) this;
    }

    default LocalDateTime getUpdatedAt() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withUpdatedAt(LocalDateTime updatedAt) {
        setUpdatedAt(updatedAt);
        return (T) this;
    }
}
