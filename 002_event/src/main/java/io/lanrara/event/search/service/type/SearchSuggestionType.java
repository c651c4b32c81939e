/*
 * Defines the two search suggestion kinds, WORD and TAG, as EnumType constants ordered 100 and
 * 200.
 */
package io.lanrara.event.search.service.type;

import io.lanrara.common.enumeration.EnumType;

public class SearchSuggestionType extends EnumType<SearchSuggestionType> {

	public static final SearchSuggestionType WORD = new SearchSuggestionType(100, "WORD", "Word", "검색어", "word");
	public static final SearchSuggestionType TAG = new SearchSuggestionType(200, "TAG", "Tag", "태그", "tag");
	
	/**
	 * Unlike the other two type classes here, this one declares no private no-argument
	 * constructor.
	 */
	public SearchSuggestionType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
		super(order, type, friendlyType, description, messageKey);
	}
}
