package io.lanrara.common.search.data;

import org.hibernate.search.engine.search.query.SearchResult;

/**
 * One page of a Hibernate Search query: the hits, the total hit count and the number of pages.
 */
public class HibernateSearchResult<E> {

    private final SearchResult<E> result;
    private final long totalCount;
    private final long totalPage;

    public HibernateSearchResult(SearchResult<E> result, int pageSize) {
        this.result = result;
        this.totalCount = result.total().hitCount();
        this.totalPage = pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
    }

    public SearchResult<E> getResult() {
        return result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getTotalPage() {
        return totalPage;
    }
}
