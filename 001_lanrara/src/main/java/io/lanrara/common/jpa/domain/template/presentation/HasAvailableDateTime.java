/*
 * Holds an availability window made of two optional bounds and tests a time against it. Both
 * bounds are inclusive, and a null bound leaves that side open. isAvailableNow feeds the current
 * clock into isAvailable.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A DTO or form usable only from {@code availableAt} until {@code availableUntil}; an unset bound is open.
 */
public interface HasAvailableDateTime<T> {

    default LocalDateTime getAvailableAt() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAvailableAt(LocalDateTime availableAt) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withAvailableAt(LocalDateTime availableAt) {
        setAvailableAt(availableAt);
        return (T) this;
    }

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

    /**
     * Whether {@code at} is neither before {@code availableAt} nor after {@code availableUntil}.
     */
    default boolean isAvailable(LocalDateTime at) {
        // Example: with availableAt 10:00 and availableUntil 12:00, both 10:00 and 12:00 are
        // available but 12:01 is not; with both bounds null, every time passes.
        LocalDateTime availableAt = getAvailableAt();
        LocalDateTime availableUntil = getAvailableUntil();
        return (availableAt == null || !at.isBefore(availableAt))
                && (availableUntil == null || !at.isAfter(availableUntil));
    }

    /**
     * Excluded from JSON so that the computed flag is not written out as an availableNow property.
     */
    @JsonIgnore
    default boolean isAvailableNow() {
        return isAvailable(LocalDateTime.now());
    }
}
