/*
 * Lets an entity carry a tenant alias in column TENANT_ALIAS, indexed as a keyword; the default
 * get and set only throw, so an implementor must override both.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import jakarta.persistence.Column;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * An entity that belongs to a tenant ({@code tenantAlias}).
 */
public interface TenantAlias<T> {

    @Column(name = "TENANT_ALIAS")
    @KeywordField
    default String getTenantAlias() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setTenantAlias(String tenantAlias) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    /**
     * Sets the alias, then returns this as T for chaining; T must be the implementing type.
     */
    @SuppressWarnings("unchecked")
    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }
}
