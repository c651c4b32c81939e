/*
 * Carries a tenant alias and an origin value through fluent setters that return the same instance.
 * The tenant read through the getter is resolved when the getter is called, not when the value is
 * set.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.tenant.TenantHelper;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
public class StopWordCheckRequest implements Serializable {

    protected String tenantAlias;
    protected String origin;

    // Falls back to the tenant of the current web request when none is set
    public String getTenantAlias() {
        // An empty string counts as unset just like null, so withTenantAlias("") still yields the
        // tenant from the request context.
        return StringUtils.defaultIfEmpty(this.tenantAlias, TenantHelper.getTenantAliasFromWebRequestContext());
    }

    public StopWordCheckRequest withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public StopWordCheckRequest withOrigin(String origin) {
        this.origin = origin;
        return this;
    }
}
