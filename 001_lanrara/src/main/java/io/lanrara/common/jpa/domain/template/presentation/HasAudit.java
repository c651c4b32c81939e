/*
 * Exposes an AuditDTO on a DTO and reads its creation and update times through it; only getAudit
 * and setAudit need overriding, as their defaults throw.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

/**
 * A DTO carrying its entity's audit times.
 */
public interface HasAudit<T> {

    default AuditDTO getAudit() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setAudit(AuditDTO audit) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withAudit(AuditDTO audit) {
        setAudit(audit);
        return (T) this;
    }

    /**
     * A DTO without audit data gives null here rather than throwing; getUpdatedAt below does the
     * same.
     */
    default LocalDateTime getCreatedAt() {
        AuditDTO audit = getAudit();
        return audit == null ? null : audit.getCreatedAt();
    }

    default LocalDateTime getUpdatedAt() {
        AuditDTO audit = getAudit();
        return audit == null ? null : audit.getUpdatedAt();
    }
}
