/*
 * Embeddable holding one creation timestamp, which Hibernate sets on insert and Hibernate Search
 * indexes as a sortable field of the owning entity.
 */
package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;
import java.time.LocalDateTime;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.engine.backend.types.Sortable;

/**
 * When a row was created: filled by Hibernate on insert. JPA path {@code created.createdAt}.
 */
@Embeddable
public class CreatedAudit implements Serializable {

    /**
     * updatable = false leaves the column out of UPDATE statements, so the stored creation time
     * stays fixed even if the setter changes it on a managed entity.
     */
    @Column(name = "CREATED_AT", updatable = false)
    @CreationTimestamp
    @GenericField(sortable = Sortable.YES)
    private LocalDateTime createdAt;

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
