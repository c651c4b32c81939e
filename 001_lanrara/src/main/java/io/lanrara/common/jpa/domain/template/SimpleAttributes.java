/*
 * Mixin declaring a map of string pairs, persisted in the SIMPLE_ATTRIBUTES column through
 * Hibernate's JSON JDBC type.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import java.util.Map;

import jakarta.persistence.Column;

import org.hibernate.annotations.JdbcTypeCode;
import org.hibernate.type.SqlTypes;

/**
 * An entity carrying free name/value pairs, stored as JSON text.
 */
public interface SimpleAttributes<T> {

    /**
     * SqlTypes.JSON makes Hibernate write the whole map as one JSON value and parse it back on
     * read, instead of using a row or column per key.
     */
    @Column(name = "SIMPLE_ATTRIBUTES")
    @JdbcTypeCode(SqlTypes.JSON)
    default Map<String, String> getSimpleAttributes() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setSimpleAttributes(Map<String, String> simpleAttributes) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Passes the map to the setter as given; whether the entity keeps that same instance depends
     * on the overriding setter.
     */
    @SuppressWarnings("unchecked")
    default T withSimpleAttributes(Map<String, String> simpleAttributes) {
        setSimpleAttributes(simpleAttributes);
        return (T) this;
    }
}
