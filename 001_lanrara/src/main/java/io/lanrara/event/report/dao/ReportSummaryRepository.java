/*
 * A Spring Data repository for ReportSummary entities with two lookups that each return one
 * result: one by target type and target id, and one by tenant alias and id.
 */
package io.lanrara.event.report.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.service.type.ReportTargetType;

import org.springframework.data.jpa.repository.Query;

public interface ReportSummaryRepository extends SimpleSearchRepository<ReportSummary, Long> {

    /**
     * Matches on target type and target id only, with no tenant condition, and returns null when
     * no row matches.
     */
    @Query(
            "select summary from ReportSummary summary where summary.targetType = :reportTargetType and summary.targetId = :targetId")
    ReportSummary findReportSummaryByTarget(ReportTargetType reportTargetType, String targetId);

    @Query("select summary from ReportSummary summary where summary.tenantAlias = :tenantAlias and summary.id = :summaryId")
    ReportSummary findReportSummaryById(String tenantAlias, Long summaryId);

}
