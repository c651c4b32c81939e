/*
 * Search criteria for report summaries: a target id added to the FieldsSearchForm fields, with
 * equals and hashCode over this class's own field only.
 */
package io.lanrara.event.report.data;

import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class ReportSummarySearchForm extends FieldsSearchForm<ReportSummarySearchForm> implements HasTenantAlias<ReportSummarySearchForm> {
    protected String targetId;
}
