package io.lanrara.common.web.request.data;

/**
 * Base of the search forms: tenant, active filter, paging (0-based page) and sort orders such as
 * "priority asc". totalCount is filled by the search. The fluent methods go through the setters
 * and return the form itself.
 */
@SuppressWarnings("unchecked")
public class SearchForm<T> {

    private String tenantAlias;
    private Boolean active;
    private int page = 0;
    private int pageSize = 20;
    private String[] sort;
    private long totalCount;

    public T withTenantAlias(final String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }

    public T withActive(final Boolean active) {
        setActive(active);
        return (T) this;
    }

    public T withPageSize(final int pageSize) {
        setPageSize(pageSize);
        return (T) this;
    }

    public T withSort(final String... sort) {
        setSort(sort);
        return (T) this;
    }

    public String getTenantAlias() {
        return tenantAlias;
    }

    public void setTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
    }

    /**
     * Null means no filter on the active flag.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public String[] getSort() {
        return sort;
    }

    public void setSort(final String[] sort) {
        this.sort = sort;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(final long totalCount) {
        this.totalCount = totalCount;
    }
}
