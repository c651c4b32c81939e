// Stand-in for an outside service: the tenant service's tenant data.
package io.lanrara.tenant.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A tenant as the tenant service lists it.
 */
@Data
public class TenantDTO implements Serializable {

    protected String alias;

    public TenantDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }
}
