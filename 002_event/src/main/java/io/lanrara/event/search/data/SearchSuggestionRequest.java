/*
 * Describes one autocomplete query: the text q, the result size, and the suggestion and
 * popular-word types. Its getters default null fields to WORD, BOARD and 10, and getCacheKey
 * builds a string key from those defaulted values. The with* methods set one field each and return
 * the request for chaining.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.util.NumberUtil;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 단어 자동완성 요청 및 Cache 에서 사용하기 위한 단어
 */
@Data
public class SearchSuggestionRequest implements Serializable {
    protected String q;

    /**
     * Defaults to 10 results, and getSize also falls back to 10.
     */
    protected Integer size = 10;

    protected SearchSuggestionType searchSuggestionType = SearchSuggestionType.WORD;

    protected PopularWordType popularWordType = PopularWordType.BOARD;

    public SearchSuggestionRequest withQ(String q) {
        this.q = q;
        return this;
    }

    public SearchSuggestionRequest withSearchSuggestionType(SearchSuggestionType searchSuggestionType) {
        this.searchSuggestionType = searchSuggestionType;
        return this;
    }

    public SearchSuggestionRequest withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }

    public SearchSuggestionType getSearchSuggestionType() {
        return searchSuggestionType == null ? SearchSuggestionType.WORD : searchSuggestionType;
    }

    public PopularWordType getPopularWordType() {
        return popularWordType == null ? PopularWordType.BOARD : popularWordType;
    }

    public Integer getSize() {
        // Delegates to NumberUtil.getInteger with 10 as the fallback.
        return NumberUtil.getInteger(size, 10);
    }

    public SearchSuggestionRequest withSize(Integer size) {
        this.size = size;
        return this;
    }

    /**
     * Uses the defaulted getters, so null types or size never appear in the key. For q "red shoes"
     * and size 10, the key ends in "red_shoes_10". Commons Lang replace returns null for a null q,
     * which concatenates as "null".
     */
    public String getCacheKey() {
        return getSearchSuggestionType() + "_" + getPopularWordType().getType() + "_" + StringUtils.replace(q, " ", "_") + "_" + getSize();
    }
}
