/*
 * Search criteria for stop words: a word filter added to the FieldsSearchForm fields. Because
 * callSuper is false, equals and hashCode cover only this class's field.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Search form of the stop words.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StopWordSearchForm extends FieldsSearchForm<StopWordSearchForm> implements HasTenantAlias<StopWordSearchForm>, HasActive<StopWordSearchForm> {

    protected String word;
}
