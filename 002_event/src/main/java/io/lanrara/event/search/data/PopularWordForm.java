/*
 * Collects the input for a popular word and checks it before use. validate rejects a missing
 * tenant alias or word with a PopularWordException. It then fills defaults for the suggestion
 * type, word type, priority and suggested flag, so callers should run it before reading those
 * fields. Priority, tenant alias and image asset come from the Has* interfaces.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.event.search.service.PopularWordErrorType;
import io.lanrara.event.search.service.PopularWordException;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import org.apache.tika.utils.StringUtils;

@Data
@RequiredArgsConstructor
@AdminEntity(name = "PopularWordForm")
public class PopularWordForm implements Serializable, HasPriority<PopularWordForm>, HasTenantAlias<PopularWordForm>, HasImageAsset<PopularWordForm> {
    /**
     * validate does not check id, so a null id passes.
     */
    protected Long id;
    protected String word;
    protected Boolean suggested;
    protected SearchSuggestionType searchSuggestionType;
    protected PopularWordType popularWordType;

    // Fluent setters: modify this instance and return it
    public PopularWordForm withId(Long id) {
        this.id = id;
        return this;
    }

    public PopularWordForm withSearchSuggestionType(SearchSuggestionType searchSuggestionType) {
        this.searchSuggestionType = searchSuggestionType;
        return this;
    }

    public PopularWordForm withWord(String word) {
        this.word = word;
        return this;
    }

    public PopularWordForm withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }

    public PopularWordForm withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }

    // Checks required values and fills in defaults for the optional ones
    public void validate() throws Exception {
        // The tenant is checked first, so a form missing both tenant and word reports
        // TENANT_REQUIRED. Null and zero-length text both count as empty.
        if (StringUtils.isEmpty(getTenantAlias())) {
            throw new PopularWordException(PopularWordErrorType.TENANT_REQUIRED);
        }
        if (StringUtils.isEmpty(word)) {
            // Unlike the tenant error, this one names the field "word", which ties the error to
            // that input.
            throw new PopularWordException("word", PopularWordErrorType.WORD_REQUIRED);
        }
        // Defaults only fill nulls, so a value the caller set is kept. All defaults are applied
        // after both checks pass, so a failed validate leaves the form unchanged.
        if (searchSuggestionType == null) {
            this.searchSuggestionType = SearchSuggestionType.WORD;
        }
        if (popularWordType == null) {
            this.popularWordType = PopularWordType.BOARD;
        }
        // getPriority and setPriority come from HasPriority. For example, a form with only tenant
        // and word set ends with WORD, BOARD, priority 100 and suggested false.
        if (getPriority() == null) {
            this.setPriority(100);
        }
        if (suggested == null) {
            this.suggested = false;
        }
    }
}
