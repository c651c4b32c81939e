/*
 * Mixin exposing the creation time through an embedded CreatedAudit. The implementation overrides
 * only the embedded accessors, and getCreatedAt derives its value from them.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.CreatedAudit;
import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.time.LocalDateTime;

import jakarta.persistence.Embedded;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;

/**
 * An entity that records when it was created ({@code created.createdAt}, filled on insert).
 */
public interface AuditCreated<T> {

    /**
     * includePaths limits what the embedded object adds to the search index to its createdAt
     * field.
     */
    @Embedded
    @IndexedEmbedded(includePaths = "createdAt")
    default CreatedAudit getCreated() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setCreated(CreatedAudit created) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Null-safe: returns null while no CreatedAudit has been set on the entity, rather than
     * throwing.
     */
    default LocalDateTime getCreatedAt() {
        CreatedAudit created = getCreated();
        return created == null ? null : created.getCreatedAt();
    }
}
