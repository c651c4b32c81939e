// Stand-in for an outside service: the tenant service's search form.
package io.lanrara.tenant.data;

import io.lanrara.common.web.request.data.SearchForm;

/**
 * Search form of the tenant list (active flag, page and page size).
 */
public class TenantSearchForm extends SearchForm<TenantSearchForm> {
}
