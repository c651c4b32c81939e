/*
 * With autoApply set, JPA routes every SearchSuggestionType entity attribute through this shared
 * enum converter without a @Convert annotation on each field.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import jakarta.persistence.Converter;

/**
 * Stores SearchSuggestionType columns as their type code.
 */
@Converter(autoApply = true)
public class SearchSuggestionTypeConverter extends EnumTypeConverter<SearchSuggestionType> {

    public SearchSuggestionTypeConverter() {
        super(SearchSuggestionType.class);
    }
}
