/*
 * Search criteria for popular tags (tag text, suggested flag and word type) on top of what
 * SearchForm adds. Each with-method sets one criterion and returns this for chaining, and criteria
 * left unset stay null.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.web.request.data.SearchForm;
import io.lanrara.event.search.service.type.PopularWordType;

import lombok.Data;

@Data
public class PopularTagSearchForm extends SearchForm<PopularTagSearchForm> {
    protected String tag;
    protected Boolean suggested;
    protected PopularWordType popularWordType;

    public PopularTagSearchForm withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PopularTagSearchForm withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }
    public PopularTagSearchForm withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }
}
