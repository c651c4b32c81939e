/*
 * List response body filled by setters or addListItem. ResponseHelper.resultList takes the HTTP
 * status from its error, so a non-null error makes the whole response an error whatever the list
 * holds.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a list response: one page of items with the search form that selected them, the total
 * count and page count, or the error.
 */
public class ResponseListWrapper<T, S> {

    /**
     * Starts empty so addListItem works at once; after setList(null) a later addListItem throws
     * NullPointerException.
     */
    private List<T> list = new ArrayList<>();
    private S searchForm;
    private long totalCount;
    /**
     * Set by the caller; nothing here derives it from totalCount and a page size.
     */
    private long totalPage;
    private ErrorDTO error;

    public ResponseListWrapper() {
    }

    public ResponseListWrapper(final S searchForm) {
        this.searchForm = searchForm;
    }

    public ResponseListWrapper<T, S> addListItem(final T item) {
        list.add(item);
        return this;
    }

    public boolean isError() {
        return error != null;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(final List<T> list) {
        this.list = list;
    }

    public S getSearchForm() {
        return searchForm;
    }

    public void setSearchForm(final S searchForm) {
        this.searchForm = searchForm;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(final long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(final long totalPage) {
        this.totalPage = totalPage;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
