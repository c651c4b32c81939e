package io.lanrara.common.web.request.data;

import java.util.LinkedHashMap;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Request to export the result of a search: the search form, whose JSON names its concrete class
 * in "@class", and the exported properties mapped to their column headers, in column order.
 */
@SuppressWarnings("rawtypes")
public class DataExportRequest {

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
    private SearchForm searchForm;

    private LinkedHashMap<String, String> properties = new LinkedHashMap<>();

    public SearchForm getSearchForm() {
        return searchForm;
    }

    public void setSearchForm(final SearchForm searchForm) {
        this.searchForm = searchForm;
    }

    public LinkedHashMap<String, String> getProperties() {
        return properties;
    }

    public void setProperties(final LinkedHashMap<String, String> properties) {
        this.properties = properties;
    }
}
