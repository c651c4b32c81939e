/*
 * Mixin declaring the AVAILABLE_AT and AVAILABLE_UNTIL columns on default getters that throw until
 * overridden. No method here compares the bounds with the current time or with each other.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

import jakarta.persistence.Column;

/**
 * An entity usable only from {@code availableAt} until {@code availableUntil} (an unset bound is open).
 */
public interface AvailableDatetime<T> {

    @Column(name = "AVAILABLE_AT")
    default LocalDateTime getAvailableAt() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAvailableAt(LocalDateTime availableAt) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Returns this cast to T, so a.withAvailableAt(x).withAvailableUntil(y) sets both bounds in
     * one expression; neither setter checks that the start comes before the end.
     */
    @SuppressWarnings("unchecked")
    default T withAvailableAt(LocalDateTime availableAt) {
        setAvailableAt(availableAt);
        return (T) this;
    }

    @Column(name = "AVAILABLE_UNTIL")
    default LocalDateTime getAvailableUntil() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withAvailableUntil(LocalDateTime availableUntil) {
        setAvailableUntil(availableUntil);
        return (T) this;
    }
}
