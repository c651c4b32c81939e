package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;
import java.time.LocalDateTime;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import org.hibernate.annotations.UpdateTimestamp;

/**
 * When a row was last written: filled by Hibernate on insert and update. JPA path {@code updated.updatedAt}.
 */
@Embeddable
public class UpdatedAudit implements Serializable {

    @Column(name = "UPDATED_AT")
    @UpdateTimestamp
    private LocalDateTime updatedAt;

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
