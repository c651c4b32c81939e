/*
 * Holds filters for popular-word statistics: two LocalDate fields and a suggestion type kept as a
 * plain String, not as a SearchSuggestionType.
 */
package io.lanrara.event.statistic.data;

import io.lanrara.common.jpa.domain.template.searchform.ServiceMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDate;

import lombok.Data;

@Data
public class PopularWordStatSearchForm extends FieldsSearchForm<PopularWordStatSearchForm> implements ServiceMappingSearchForm<PopularWordStatSearchForm> {

	protected LocalDate dateAt; // 검색 날짜

	protected LocalDate dateAtUntil; // 검색 날짜

	protected String searchSuggestionType; // 검색 추천 종류

	/**
	 * Each with-method sets one field and returns this same form, so calls can chain, e.g. new
	 * PopularWordStatSearchForm().withDateAt(d).withDateAtUntil(e).
	 */
	public PopularWordStatSearchForm withDateAt(LocalDate dateAt){
		this.dateAt = dateAt;
		return this;
	}

	public PopularWordStatSearchForm withDateAtUntil(LocalDate dateAtUntil){
		this.dateAtUntil = dateAtUntil;
		return this;
	}

	public PopularWordStatSearchForm withSearchSuggestionType(String searchSuggestionType){
		this.searchSuggestionType = searchSuggestionType;
		return this;
	}

}
