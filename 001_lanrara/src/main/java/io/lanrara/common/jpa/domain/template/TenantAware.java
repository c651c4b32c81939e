package io.lanrara.common.jpa.domain.template;

/**
 * Same state as {@link TenantAlias}; every query passes the tenant itself.
 */
public interface TenantAware<T> extends TenantAlias<T> {
}
