/*
 * Declares the report management operations: reading cached and stored report targets, updating
 * targets, submitting a report, and searching or fetching report summaries and single reports.
 * Results come back wrapped in ResponseData or ResponseListData, so errors arrive as response
 * content.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;

public interface ReportManageService {

    ResponseData<ReportTargetCache> getCachedReportTargets(String tenantAlias);

    ResponseListData<ReportTargetDTO, DefaultSearchForm> searchReportTargets(DefaultSearchForm searchForm);

    ResponseData<Boolean> updateReportTarget(ReportTargetForm targetForm);

    /**
     * Submits one report request; the Boolean tells whether it was stored.
     */
    ResponseData<Boolean> report(ReportQueue reportQueue);

    ResponseListData<ReportSummaryDTO, ReportSummarySearchForm> searchReportSummaries(ReportSummarySearchForm searchForm);

    ResponseData<ReportSummaryDTO> findReportSummary(String tenantAlias, Long summaryId);

    ResponseListData<ReportDTO, ReportSearchForm> searchReports(ReportSearchForm searchForm);

    ResponseData<ReportDTO> findReport(String tenantAlias, Long reportId);

    /**
     * The summary id is given as a string and the summary's active flag is set to the given value.
     */
    ResponseData<Boolean> changeReportSummaryActiveStatus(String entityId, boolean active);

}
