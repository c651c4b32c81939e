/*
 * Mixin for a nullable Integer PRIORITY column, which Hibernate Search also indexes as sortable so
 * search results can be ordered by it.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;

/**
 * An entity listed in a set order ({@code priority}, lowest first).
 */
public interface Priority<T> {

    /**
     * Being an Integer, the value may be null; where nulls fall in a sort is decided by the
     * database or the search query, not here.
     */
    @Column(name = "PRIORITY")
    @GenericField(sortable = Sortable.YES)
    default Integer getPriority() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setPriority(Integer priority) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withPriority(Integer priority) {
        setPriority(priority);
        return (T) this;
    }
}
