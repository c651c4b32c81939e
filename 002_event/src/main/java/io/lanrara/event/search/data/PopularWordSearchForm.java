/*
 * Holds the filter values for looking up stored suggestion tokens: token list, word, suggested
 * flag, and popular-word, suggestion and register types. Inherited field search, audit, tenant and
 * active behaviour comes from the parent class and interfaces. The with* methods set one field
 * each and return the same form so a query can be built in one chained expression. Only the
 * suggestion type has a read default.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.event.search.service.type.PopularWordRegisterType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Search Suggestion Token 을 조회하기 위한 검색 폼. 실시간 인기검색어, 검색어 자동완성 등에 사용된다.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PopularWordSearchForm extends FieldsSearchForm<PopularWordSearchForm> implements AuditSearchForm<PopularWordSearchForm>, HasTenantAlias<PopularWordSearchForm>, HasActive<PopularWordSearchForm> {

    /**
     * Starts as an empty list, so a form that never calls withTokens has an empty filter here, not
     * null.
     */
    protected List<String> tokens = new ArrayList<>();

    protected String word;

    protected Boolean suggested;

    protected PopularWordType popularWordType;

    protected SearchSuggestionType searchSuggestionType;

    protected PopularWordRegisterType popularWordRegisterType;

    public PopularWordSearchForm withTokens(List<String> tokens) {
        // Stores the caller's list itself, not a copy, so later changes to that list show in the
        // form. Passing null replaces the empty default with null.
        this.tokens = tokens;
        return this;
    }

    public PopularWordSearchForm withSearchSuggestionType(SearchSuggestionType searchSuggestionType) {
        this.searchSuggestionType = searchSuggestionType;
        return this;
    }

    /**
     * Boolean rather than boolean, so null, true and false are three distinct values that callers
     * can pass through.
     */
    public PopularWordSearchForm withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }

    public PopularWordSearchForm withWord(String word) {
        this.word = word;
        return this;
    }

    /**
     * No read default exists for this type or the register type, so they stay null unless set
     * here.
     */
    public PopularWordSearchForm withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }

    public PopularWordSearchForm withPopularWordRegisterType(PopularWordRegisterType popularWordRegisterType) {
        this.popularWordRegisterType = popularWordRegisterType;
        return this;
    }

    /**
     * Returns WORD while the field is null, even after withSearchSuggestionType(null).
     */
    public SearchSuggestionType getSearchSuggestionType() {
        return searchSuggestionType == null ? SearchSuggestionType.WORD : searchSuggestionType;
    }
}
