/*
 * Plain serializable holder of two timestamps, filled either through the two-argument constructor
 * or through the setters; the no-argument constructor leaves both null.
 */
package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * When an entity was created and last updated, as handed to DTOs.
 */
public class AuditDTO implements Serializable {

    private LocalDateTime createdAt;

    private LocalDateTime updatedAt;

    public AuditDTO() {
    }

    /**
     * Either argument may be null; both values are stored as given, with no check of their order.
     */
    public AuditDTO(LocalDateTime createdAt, LocalDateTime updatedAt) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
