/*
 * Declares persistence operations for report targets, summaries and reports, used by the
 * management service, the providers and ReportServiceHelper. Callers in this package treat a null
 * from the tenant-scoped finders as not found. The id-only summary lookup returns an Optional
 * instead.
 */
package io.lanrara.event.report.service;

import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.domain.Report;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface ReportService {

    List<ReportTarget> getReportTargets(String tenantAlias);
    ReportTarget findReportTargetByAlias(String tenantAlias, String alias);
    /**
     * Varargs lets several targets be saved in one call.
     */
    boolean saveAll(ReportTarget... targets);
    Report saveReport(Report report);
    ReportSummary findReportSummaryByTarget(ReportTargetType reportTargetType, String targetId);
    ReportSummary saveReportSummary(ReportSummary summary);
    Page<ReportSummary> searchReportSummaries(ReportSummarySearchForm searchForm);
    ReportSummary findReportSummaryById(String tenantAlias, Long summaryId);
    Page<Report> searchReports(ReportSearchForm searchForm);
    Report findReportById(String tenantAlias, Long reportId);
    /**
     * Overload of the tenant-scoped finder; it takes no tenant and signals absence with an empty
     * Optional.
     */
    Optional<ReportSummary> findReportSummaryById(Long summaryId);
}
