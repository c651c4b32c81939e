/*
 * Serves the event module's report endpoints by delegating every call to ReportManageService and
 * returning its response unchanged; no validation or transformation happens here. The
 * ReportEndpoint methods return ResponseData or ResponseListData. The four public methods at the
 * end carry no Override and return ResponseEntity wrappers instead.
 */
package io.lanrara.event.report.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.ReportEndpoint;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.report.service.ReportManageService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class ReportController implements ReportEndpoint {


    /**
     * Shared by every handler method; the controller holds no other state.
     */
    protected final ReportManageService reportManageService;

    public ReportController(final ReportManageService reportManageService) {
        this.reportManageService = reportManageService;
    }

    /**
     * Returns the tenant's cached report targets in ResponseData form; getCachedReportTargets
     * below makes the same service call but declares a ResponseEntity return type.
     */
    @Override
    public ResponseData<ReportTargetCache> getCachedTargets(final String tenantAlias){
        return reportManageService.getCachedReportTargets(tenantAlias);
    }

    @Override
    public ResponseListData<ReportTargetDTO, DefaultSearchForm> searchReportTargets(final String tenantAlias){
        // The form carries only the tenant alias, so no paging or filter criteria are passed from
        // the caller.
        return reportManageService.searchReportTargets(new DefaultSearchForm().withTenantAlias(tenantAlias));
    }

    @Override
    public ResponseData<Boolean> updateReportTarget(final ReportTargetForm form) {
        return reportManageService.updateReportTarget(form);
    }

    /**
     * The report queue payload is forwarded whole, and the Boolean outcome comes from the service.
     */
    @Override
    public ResponseData<Boolean> report(final ReportQueue reportQueue) {
        return reportManageService.report(reportQueue);
    }

    /**
     * The summary is looked up by the tenant alias together with its id.
     */
    @Override
    public ResponseData<ReportSummaryDTO> findReportSummary(final String tenantAlias, final Long summaryId) {
        return reportManageService.findReportSummary(tenantAlias, summaryId);
    }

    @Override
    public ResponseListData<ReportDTO, ReportSearchForm> searchReports(final ReportSearchForm searchForm) {
        return reportManageService.searchReports(searchForm);
    }

    /**
     * Carries no Override, so it is not one of the ReportEndpoint methods implemented here; it
     * reaches the same service method as getCachedTargets.
     */
    public ResponseEntity<ResponseWrapper<ReportTargetCache>> getCachedReportTargets(final String tenantAlias) {
        return reportManageService.getCachedReportTargets(tenantAlias);
    }

    /**
     * Unlike searchReportTargets, the caller supplies the whole search form here.
     */
    public ResponseEntity<ResponseListWrapper<ReportSummaryDTO, ReportSummarySearchForm>> searchReportSummaries(ReportSummarySearchForm searchForm) {
        return reportManageService.searchReportSummaries(searchForm);
    }

    /**
     * Looks up a single report by tenant alias and id and returns the service's wrapped response.
     */
    public ResponseEntity<ResponseWrapper<ReportDTO>> findReport(final String tenantAlias, final Long reportId) {
        return reportManageService.findReport(tenantAlias, reportId);
    }

    /**
     * Sets a summary's active flag from the given boolean; the entity id arrives as a String,
     * unlike the Long ids used for the lookups above.
     */
    public ResponseEntity<ResponseWrapper<Boolean>> changeReportSummaryActiveStatus(final String entityId, final boolean active) {
        return reportManageService.changeReportSummaryActiveStatus(entityId, active);
    }
}
