package io.lanrara.event.shortenurl.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Search criteria for short URLs. Lombok generates the accessors and equals/hashCode, plus
 * constructors with no arguments or with originUrl and shortUrl.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShortenUrlSearchForm extends FieldsSearchForm<ShortenUrlSearchForm> implements AuditSearchForm<ShortenUrlSearchForm> {

	protected String originUrl;

	protected String shortUrl;

}
