// Stand-in for an outside service: the tenant service. It lists the tenants named in the setting
// platform.config.tenant.aliases (comma separated); every configured tenant counts as active.
package io.lanrara.endpoint.tenant;

import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantSearchForm;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TenantClientService {
    private final List<String> aliases;

    public TenantClientService(@Value("${platform.config.tenant.aliases:}") List<String> aliases) {
        this.aliases = aliases.stream().map(String::trim).filter(a -> !a.isEmpty()).distinct().toList();
    }

    /**
     * One page of the configured tenants; asking for inactive tenants gives none.
     */
    public ResponseListWrapper<TenantDTO, TenantSearchForm> getTenantList(TenantSearchForm searchForm) {
        ResponseListWrapper<TenantDTO, TenantSearchForm> result = new ResponseListWrapper<>(searchForm);
        List<String> found = Boolean.FALSE.equals(searchForm.getActive()) ? List.of() : aliases;
        int pageSize = Math.max(1, searchForm.getPageSize());
        int from = Math.min(found.size(), searchForm.getPage() * pageSize);
        found.subList(from, Math.min(found.size(), from + pageSize))
                .forEach(alias -> result.addListItem(new TenantDTO().withAlias(alias)));
        result.setTotalCount(found.size());
        result.setTotalPage((found.size() + pageSize - 1) / pageSize);
        return result;
    }
}
