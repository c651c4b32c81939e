/*
 * Mixin exposing the last-write time through an embedded UpdatedAudit whose accessors the
 * implementation overrides; unlike AuditCreated, it adds no search mapping.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.UpdatedAudit;
import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

import jakarta.persistence.Embedded;

/**
 * An entity that records when it was last written ({@code updated.updatedAt}).
 */
public interface AuditUpdated<T> {

    @Embedded
    default UpdatedAudit getUpdated() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setUpdated(UpdatedAudit updated) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Returns null while no UpdatedAudit is set, so callers get null rather than a
     * NullPointerException.
     */
    default LocalDateTime getUpdatedAt() {
        UpdatedAudit updated = getUpdated();
        return updated == null ? null : updated.getUpdatedAt();
    }
}
