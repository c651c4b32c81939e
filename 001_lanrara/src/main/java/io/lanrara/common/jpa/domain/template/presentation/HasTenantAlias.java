/*
 * Gives a DTO or form a tenant alias with a fluent setter and no column or index mapping; the get
 * and set defaults throw until overridden.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

/**
 * A DTO or form carrying the tenant alias.
 */
public interface HasTenantAlias<T> {

    default String getTenantAlias() {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    default void setTenantAlias(String tenantAlias) {
        throw PlatformClassTransformHelper.notTransformed(this);
    }

    @SuppressWarnings("unchecked")
    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }
}
